/*
 * Holds the inflated search result layout and the three child views the screen works with: the
 * search bar, the tabs and the pager under them. The views are found by id once in the private
 * constructor; inflate builds the binding and getRoot gives the view to set as content.
 */
package com.brarenor.search.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.brarenor.offline.R;
import com.brarenor.search.widget.SearchLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of layout activity_search_result (the search results in tabs), in the form the view-binding generator gives.
 */
public final class ActivitySearchResultBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SearchLayout searchLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    private ActivitySearchResultBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.searchLayout = rootView.findViewById(R.id.searchLayout);
        this.tabLayout = rootView.findViewById(R.id.tabLayout);
        this.viewPager = rootView.findViewById(R.id.viewPager);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySearchResultBinding inflate(LayoutInflater inflater) {
        // The root must be a LinearLayout for the cast to hold; with no parent given, the caller
        // attaches it.
        return new ActivitySearchResultBinding((LinearLayout) inflater.inflate(R.layout.activity_search_result, null, false));
    }
}
