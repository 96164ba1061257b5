/*
 * Inflates one day cell of the study calendar and binds its text and indicator. Unlike the screen
 * bindings, inflate takes a parent and a flag so that it can be used for cells created inside a
 * container.
 */
package com.brarenor.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;

/**
 * View binding of layout cal_item (one day of the study calendar), in the form the view-binding
 * generator gives.
 */
public final class CalItemBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View indicator;
    public final TextView textView;

    private CalItemBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.indicator = rootView.findViewById(R.id.indicator);
        this.textView = rootView.findViewById(R.id.textView);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is passed to inflate so the root's layout_ attributes become LayoutParams for
     * that parent type, but attachment is done by hand. When attachToParent is true, parent must
     * be non-null or addView throws a NullPointerException.
     */
    public static CalItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cal_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CalItemBinding((FrameLayout) root);
    }
}
