package com.brarenor.enjoyshow.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;

/**
 * View binding of layout activity_video_play (a post's video full screen), in the form the
 * view-binding generator gives.
 */
public final class ActivityVideoPlayBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout playerContainer;

    private ActivityVideoPlayBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.playerContainer = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoPlayBinding inflate(LayoutInflater inflater) {
        return new ActivityVideoPlayBinding((FrameLayout) inflater.inflate(R.layout.activity_video_play, null, false));
    }
}
