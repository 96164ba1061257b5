/*
 * Inflates the full-screen MV page, whose root is a FrameLayout around a single bound video view.
 */
package com.brarenor.learn.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;
import com.kk.taurus.playerbase.widget.BaseVideoView;

/**
 * View binding of layout activity_watch_mv (the full-screen MV), in the form the view-binding generator gives.
 */
public final class ActivityWatchMvBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final BaseVideoView videoView;

    private ActivityWatchMvBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // videoView is the only child looked up; any other view in the layout is reachable only
        // through getRoot().
        this.videoView = rootView.findViewById(R.id.videoView);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityWatchMvBinding inflate(LayoutInflater inflater) {
        return new ActivityWatchMvBinding((FrameLayout) inflater.inflate(R.layout.activity_watch_mv, null, false));
    }
}
