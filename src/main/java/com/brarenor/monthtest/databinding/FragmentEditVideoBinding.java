/*
 * Holds the video-preview layout's title bars and video view under a LinearLayout root. Each is
 * looked up by id once when bind builds the object, and a field whose id is absent from the layout
 * stays null.
 */
package com.brarenor.monthtest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;

/**
 * View binding of layout monthtest_fragment_edit_video, in the form the view-binding generator gives.
 */
public final class FragmentEditVideoBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.brarenor.base.widget.YjkTitleLayout titleBar;
    public final com.brarenor.base.widget.YjkTitleLayout titleLayout;
    public final com.kk.taurus.playerbase.widget.BaseVideoView playerView;

    private FragmentEditVideoBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.titleBar);
        this.titleLayout = rootView.findViewById(R.id.titleBar);
        this.playerView = rootView.findViewById(R.id.playerView);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentEditVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false and adds the root by hand, so bind always receives the
     * inflated root; a null parent with attachToParent true throws.
     */
    public static FragmentEditVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.monthtest_fragment_edit_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEditVideoBinding bind(View rootView) {
        // The cast throws ClassCastException for any root other than a LinearLayout.
        return new FragmentEditVideoBinding((android.widget.LinearLayout) rootView);
    }
}
