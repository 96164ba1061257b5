/*
 * Inflates a study-time figure with a duration and a tip text; it has one text fewer than
 * DataItem1Binding and the same inflate contract.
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
 * View binding of layout data_item2 (one study-time figure), in the form the view-binding
 * generator gives.
 */
public final class DataItem2Binding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView durationText;
    public final TextView tipText;

    /**
     * tipText uses the same id name as in DataItem1Binding, but each binding searches only its own
     * inflated tree, so the two never clash.
     */
    private DataItem2Binding(LinearLayout rootView) {
        this.rootView = rootView;
        this.durationText = rootView.findViewById(R.id.durationText);
        this.tipText = rootView.findViewById(R.id.tipText);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DataItem2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.data_item2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DataItem2Binding((LinearLayout) root);
    }
}
