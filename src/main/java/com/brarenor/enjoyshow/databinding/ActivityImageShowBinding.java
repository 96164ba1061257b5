/*
 * Binds the picture viewer, whose layout root is the ViewPager itself, so no child lookup is
 * needed.
 */
package com.brarenor.enjoyshow.databinding;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.brarenor.offline.R;

/**
 * View binding of layout activity_image_show (pictures full screen), in the form the view-binding
 * generator gives.
 */
public final class ActivityImageShowBinding implements ViewBinding {
    private final ViewPager rootView;
    public final ViewPager viewPager;

    private ActivityImageShowBinding(ViewPager rootView) {
        this.rootView = rootView;
        // The pager is the root, so both fields point to the same view.
        this.viewPager = rootView;
    }

    @Override
    public ViewPager getRoot() {
        return rootView;
    }

    public static ActivityImageShowBinding inflate(LayoutInflater inflater) {
        return new ActivityImageShowBinding((ViewPager) inflater.inflate(R.layout.activity_image_show, null, false));
    }
}
