/*
 * Holds the list screen's recycler view, swipe-refresh layout and tip layout, found by id under a
 * LinearLayout root. Both inflate overloads end in bind, which casts the root and lets the
 * constructor look each view up once; a field whose id is absent from the layout stays null.
 */
package com.brarenor.monthtest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;

/**
 * View binding of layout monthtest_activity_list, in the form the view-binding generator gives.
 */
public final class ActivityListBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    public final com.brarenor.base.widget.TipLayout tipLayout;

    private ActivityListBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        this.tipLayout = rootView.findViewById(R.id.tipLayout);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds the root itself when asked, so bind always gets the layout's own
     * root; a null parent with attachToParent true throws.
     */
    public static ActivityListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.monthtest_activity_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityListBinding bind(View rootView) {
        return new ActivityListBinding((android.widget.LinearLayout) rootView);
    }
}
