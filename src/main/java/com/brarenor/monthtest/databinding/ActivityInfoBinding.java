/*
 * Holds the views of the month-test info screen's layout, found once by id under a LinearLayout
 * root. Both inflate overloads end in bind, which casts the root and builds the object. The
 * constructor then looks up each field with findViewById, so a view whose id is missing from the
 * inflated layout leaves its field null.
 */
package com.brarenor.monthtest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;

/**
 * View binding of layout monthtest_activity_info, in the form the view-binding generator gives.
 */
public final class ActivityInfoBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageView imavBack;
    public final android.view.View vSubject1;
    public final android.view.View vSubject2;
    public final com.facebook.drawee.view.SimpleDraweeView sdvPic;
    public final android.widget.TextView tvTitleEn;
    public final android.widget.TextView tvPublished;
    public final android.widget.TextView tvFinishedCount;
    public final android.widget.ProgressBar pbStar;
    public final android.widget.ImageView ivState;
    public final android.widget.ImageView ivResult;
    public final com.facebook.drawee.view.SimpleDraweeView sdvIcon;

    /**
     * Each lookup searches the whole tree under the root, not only its direct children, and runs
     * once here, so holding the binding avoids repeated searches.
     */
    private ActivityInfoBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.imavBack = rootView.findViewById(R.id.imavBack);
        this.vSubject1 = rootView.findViewById(R.id.vSubject1);
        this.vSubject2 = rootView.findViewById(R.id.vSubject2);
        this.sdvPic = rootView.findViewById(R.id.sdvPic);
        this.tvTitleEn = rootView.findViewById(R.id.tvTitleEn);
        this.tvPublished = rootView.findViewById(R.id.tvPublished);
        this.tvFinishedCount = rootView.findViewById(R.id.tvFinishedCount);
        this.pbStar = rootView.findViewById(R.id.pbStar);
        this.ivState = rootView.findViewById(R.id.ivState);
        this.ivResult = rootView.findViewById(R.id.ivResult);
        this.sdvIcon = rootView.findViewById(R.id.sdvIcon);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToParent false and added by hand afterwards, so
     * bind receives the inflated root itself; parent must be non-null when attachToParent is true.
     */
    public static ActivityInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.monthtest_activity_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityInfoBinding bind(View rootView) {
        // The cast throws ClassCastException if the root view is not a LinearLayout.
        return new ActivityInfoBinding((android.widget.LinearLayout) rootView);
    }
}
