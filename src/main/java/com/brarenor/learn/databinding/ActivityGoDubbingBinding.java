/*
 * Inflates the dubbing page and exposes its start button and pager. inflate is the only way to get
 * an instance, and it performs both lookups once.
 */
package com.brarenor.learn.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.brarenor.offline.R;

/**
 * View binding of layout activity_go_dubbing (the dubbing page), in the form the view-binding generator gives.
 */
public final class ActivityGoDubbingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialButton btnStartDub;
    /**
     * Typed as the older androidx.viewpager ViewPager, unlike the ViewPager2 fields in the
     * calendar binding, so it takes a PagerAdapter rather than a RecyclerView adapter.
     */
    public final ViewPager play;

    private ActivityGoDubbingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.btnStartDub = rootView.findViewById(R.id.btnStartDub);
        this.play = rootView.findViewById(R.id.play);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGoDubbingBinding inflate(LayoutInflater inflater) {
        return new ActivityGoDubbingBinding((LinearLayout) inflater.inflate(R.layout.activity_go_dubbing, null, false));
    }
}
