/*
 * Inflates the love pass screen and holds its pager, progress views, loading view and exit cover.
 * One findViewById per field runs in the constructor, and getRoot returns the FrameLayout that
 * inflate cast.
 */
package com.brarenor.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brarenor.learn.style.widget.StudyExitCoverLayout;
import com.brarenor.offline.R;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

/**
 * View binding of layout activity_love_pass (the love pass), in the form the view-binding
 * generator gives.
 */
public final class ActivityLovePassBinding implements ViewBinding {
    /**
     * The root is a FrameLayout, so its children stack in z-order; the loading view and exit cover
     * can overlay the pager.
     */
    private final FrameLayout rootView;
    public final ViewPager2 viewPager;
    /**
     * progressGroup and loadingView are typed as plain View, so callers get only View methods such
     * as setVisibility unless they cast.
     */
    public final View progressGroup;
    public final QMUIProgressBar progressBar;
    public final TextView progressText;
    public final View loadingView;
    public final StudyExitCoverLayout exitCover;

    private ActivityLovePassBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.viewPager = rootView.findViewById(R.id.viewPager);
        this.progressGroup = rootView.findViewById(R.id.progressGroup);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.progressText = rootView.findViewById(R.id.progressText);
        this.loadingView = rootView.findViewById(R.id.loadingView);
        this.exitCover = rootView.findViewById(R.id.exitCover);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityLovePassBinding inflate(LayoutInflater inflater) {
        return new ActivityLovePassBinding((FrameLayout) inflater.inflate(R.layout.activity_love_pass, null, false));
    }
}
