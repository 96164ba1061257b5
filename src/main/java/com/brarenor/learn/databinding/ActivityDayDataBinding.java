/*
 * Builds the study-data calendar screen's view tree and gives callers direct handles to its
 * children. The static inflate creates the tree, the private constructor runs one findViewById per
 * field, and callers then read the public final fields and attach getRoot themselves. Because the
 * fields are final, they keep pointing at the first tree; a fresh tree needs a fresh inflate call.
 */
package com.brarenor.learn.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brarenor.base.widget.YjrTitleLayout2;
import com.brarenor.learn.widget.DataItem2Layout;
import com.brarenor.offline.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of layout activity_day_data (the study data calendar), in the form the
 * view-binding generator gives.
 */
public final class ActivityDayDataBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final YjrTitleLayout2 menuButton;
    public final TextView tvMonth;
    public final TextView tvSelectToday;
    /**
     * This ViewPager2 and subjectPager are found by different ids, so they are separate widgets,
     * and each needs its own adapter and keeps its own current page.
     */
    public final ViewPager2 viewPager;
    public final DataItem2Layout watchAnimationView;
    public final DataItem2Layout listenAnimationView;
    public final DataItem2Layout listenTalkView;
    public final DataItem2Layout listenSongsView;
    public final DataItem2Layout pictureBookView;
    public final DataItem2Layout readPlayView;
    public final TabLayout tabLayout;
    public final ViewPager2 subjectPager;

    /**
     * findViewById returns null when the inflated tree has no view with that id, so a view removed
     * from the XML leaves its field null here instead of failing now; the error surfaces at first
     * use.
     */
    private ActivityDayDataBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.menuButton = rootView.findViewById(R.id.menuButton);
        this.tvMonth = rootView.findViewById(R.id.tvMonth);
        this.tvSelectToday = rootView.findViewById(R.id.tvSelectToday);
        this.viewPager = rootView.findViewById(R.id.viewPager);
        this.watchAnimationView = rootView.findViewById(R.id.watchAnimationView);
        this.listenAnimationView = rootView.findViewById(R.id.listenAnimationView);
        this.listenTalkView = rootView.findViewById(R.id.listenTalkView);
        this.listenSongsView = rootView.findViewById(R.id.listenSongsView);
        this.pictureBookView = rootView.findViewById(R.id.pictureBookView);
        this.readPlayView = rootView.findViewById(R.id.readPlayView);
        this.tabLayout = rootView.findViewById(R.id.tabLayout);
        this.subjectPager = rootView.findViewById(R.id.subjectPager);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDayDataBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have no parent to resolve against and
        // nothing is attached; the caller attaches the view, for example with
        // setContentView(binding.getRoot()).
        return new ActivityDayDataBinding((LinearLayout) inflater.inflate(R.layout.activity_day_data, null, false));
    }
}
