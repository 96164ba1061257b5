/*
 * Holds the report screen's title bar and list, each found once by id when inflate builds the
 * layout. The layout's root has to be a LinearLayout for the cast in inflate.
 */
package com.brarenor.enjoyshow.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brarenor.base.widget.YjrTitleLayout2;
import com.brarenor.offline.R;

/**
 * View binding of layout activity_enjoy_show_report (the reasons to report a post), in the form the
 * view-binding generator gives.
 */
public final class ActivityEnjoyShowReportBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final YjrTitleLayout2 titleBar;
    public final RecyclerView recyclerView;

    private ActivityEnjoyShowReportBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.titleBar);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEnjoyShowReportBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller attaches getRoot.
        return new ActivityEnjoyShowReportBinding((LinearLayout) inflater.inflate(R.layout.activity_enjoy_show_report, null, false));
    }
}
