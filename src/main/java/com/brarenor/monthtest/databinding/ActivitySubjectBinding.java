/*
 * Holds the subject screen's progress bar, view pager and done-cover stub under a FrameLayout
 * root, each looked up once by id when bind builds the object.
 */
package com.brarenor.monthtest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;

/**
 * View binding of layout monthtest_activity_subject, in the form the view-binding generator gives.
 */
public final class ActivitySubjectBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final com.qmuiteam.qmui.widget.QMUIProgressBar progressView;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    /**
     * As a ViewStub, doneCover holds no views until inflated; after inflation the stub leaves the
     * tree, so this field no longer points at what is shown.
     */
    public final android.view.ViewStub doneCover;

    private ActivitySubjectBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.progressView = rootView.findViewById(R.id.progressView);
        this.viewPager = rootView.findViewById(R.id.viewPager);
        this.doneCover = rootView.findViewById(R.id.doneCover);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ActivitySubjectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the root by hand, so bind gets the root itself; parent
     * must be non-null when attachToParent is true.
     */
    public static ActivitySubjectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.monthtest_activity_subject, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySubjectBinding bind(View rootView) {
        return new ActivitySubjectBinding((android.widget.FrameLayout) rootView);
    }
}
