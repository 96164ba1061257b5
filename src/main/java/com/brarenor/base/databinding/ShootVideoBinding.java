/*
 * Binds layout shoot_video. inflate builds the view tree with no parent, and the private
 * constructor looks up the camera, the player, the record button and the cancel and done labels by
 * id, once. getRoot hands back the FrameLayout root.
 */
package com.brarenor.base.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.hluhovskyi.camerabutton.CameraButton;
import com.wonderkiln.camerakit.CameraView;

/**
 * View binding of layout shoot_video (recording a video), in the form the view-binding generator
 * gives.
 */
public final class ShootVideoBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final CameraView cameraView;
    public final PlayerView playerView;
    public final CameraButton cameraButton;
    public final TextView tvCancel;
    public final TextView tvDone;

    /**
     * The ids are not checked, so a view absent from the layout leaves its field null.
     */
    private ShootVideoBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.cameraView = rootView.findViewById(R.id.cameraView);
        this.playerView = rootView.findViewById(R.id.playerView);
        this.cameraButton = rootView.findViewById(R.id.cameraButton);
        this.tvCancel = rootView.findViewById(R.id.tvCancel);
        this.tvDone = rootView.findViewById(R.id.tvDone);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ShootVideoBinding inflate(LayoutInflater inflater) {
        // With no parent, the root tag's layout params are not resolved. The layout root must be a
        // FrameLayout, or the cast throws.
        return new ShootVideoBinding((FrameLayout) inflater.inflate(R.layout.shoot_video, null, false));
    }
}
