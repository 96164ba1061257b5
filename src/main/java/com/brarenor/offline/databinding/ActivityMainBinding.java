/*
 * Holds direct references to the main screen's pager and its four tab cells, each made of a
 * container, an icon and a label. inflate builds the root without a parent. The constructor then
 * looks up every child once, so callers read fields instead of repeating findViewById.
 */
package com.brarenor.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brarenor.base.widget.SwipeDirectionViewPager;
import com.brarenor.offline.R;

/**
 * View binding of layout activity_main (the main screen: pager and tab bar), in the form the view-binding generator gives.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * The root of activity_main must be a LinearLayout, or the cast in inflate throws
     * ClassCastException.
     */
    private final LinearLayout rootView;
    public final SwipeDirectionViewPager viewPager;
    public final LinearLayout llIndexPage;
    public final LinearLayout llStudyPlan;
    public final LinearLayout llPoints;
    public final LinearLayout llMinePage;
    public final ImageView ivIndexPage;
    public final ImageView ivStudyPlan;
    public final ImageView ivPoints;
    public final ImageView ivMinePage;
    public final TextView tvIndexPage;
    public final TextView tvStudyPlan;
    public final TextView tvPoints;
    public final TextView tvMinePage;

    /**
     * Private, so instances come only from inflate. A lookup whose id is absent from the layout
     * returns null, and the field keeps that null.
     */
    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.viewPager = rootView.findViewById(R.id.viewPager);
        this.llIndexPage = rootView.findViewById(R.id.llIndexPage);
        this.llStudyPlan = rootView.findViewById(R.id.llStudyPlan);
        this.llPoints = rootView.findViewById(R.id.llPoints);
        this.llMinePage = rootView.findViewById(R.id.llMinePage);
        this.ivIndexPage = rootView.findViewById(R.id.ivIndexPage);
        this.ivStudyPlan = rootView.findViewById(R.id.ivStudyPlan);
        this.ivPoints = rootView.findViewById(R.id.ivPoints);
        this.ivMinePage = rootView.findViewById(R.id.ivMinePage);
        this.tvIndexPage = rootView.findViewById(R.id.tvIndexPage);
        this.tvStudyPlan = rootView.findViewById(R.id.tvStudyPlan);
        this.tvPoints = rootView.findViewById(R.id.tvPoints);
        this.tvMinePage = rootView.findViewById(R.id.tvMinePage);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout parameters are not resolved against any
        // container; whoever adds getRoot to the screen supplies them.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
