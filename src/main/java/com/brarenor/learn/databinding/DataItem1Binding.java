/*
 * Inflates one study-time figure made of a number, a unit and a tip text. It uses the same
 * parent-and-flag inflate form as the calendar cell, so it can be built straight into a container.
 */
package com.brarenor.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;

/**
 * View binding of layout data_item1 (one study-time figure), in the form the view-binding
 * generator gives.
 */
public final class DataItem1Binding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView numText;
    public final TextView unitText;
    public final TextView tipText;

    private DataItem1Binding(LinearLayout rootView) {
        this.rootView = rootView;
        this.numText = rootView.findViewById(R.id.numText);
        this.unitText = rootView.findViewById(R.id.unitText);
        this.tipText = rootView.findViewById(R.id.tipText);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DataItem1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent false leaves the new view detached, which is what a RecyclerView adapter
        // or a custom layout that adds the child later needs; with true, it is added at the end of
        // parent's children.
        View root = inflater.inflate(R.layout.data_item1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DataItem1Binding((LinearLayout) root);
    }
}
