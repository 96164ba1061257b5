/*
 * Holds the done cover's Lottie animation view and exit button under a FrameLayout root, looked up
 * by id once when bind builds the object. Both inflate overloads end in bind, and a field whose id
 * is missing stays null.
 */
package com.brarenor.monthtest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;

/**
 * View binding of layout monthtest_done_cover, in the form the view-binding generator gives.
 */
public final class MonthTestDoneCoverBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final com.airbnb.lottie.LottieAnimationView lottieView;
    public final android.widget.ImageView imavResultExit;

    private MonthTestDoneCoverBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.lottieView = rootView.findViewById(R.id.lottieView);
        this.imavResultExit = rootView.findViewById(R.id.imavResultExit);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static MonthTestDoneCoverBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds the root itself when attachToParent is true, so bind always
     * receives the layout's root; parent must then be non-null.
     */
    public static MonthTestDoneCoverBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.monthtest_done_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MonthTestDoneCoverBinding bind(View rootView) {
        // Throws ClassCastException for a root other than a FrameLayout.
        return new MonthTestDoneCoverBinding((android.widget.FrameLayout) rootView);
    }
}
