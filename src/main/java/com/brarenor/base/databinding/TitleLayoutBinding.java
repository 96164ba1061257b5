/*
 * Binds layout title_layout. inflate builds the tree and may add it to a parent; the private
 * constructor then looks up the back icon, the title, the right-hand text action and the action
 * icon by id, once. getRoot hands back the FrameLayout root.
 */
package com.brarenor.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brarenor.base.R;

/**
 * View binding of layout title_layout (the title bar of YjrTitleLayout2), in the form the view-binding generator gives.
 */
public final class TitleLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView imavBack;
    public final TextView tvTitle;
    public final LinearLayout llRightTextAction;
    public final ImageView imavRightTextActionIcon;
    public final TextView tvRightTextAction;
    public final ImageView imavAction;

    /**
     * Each lookup runs once. An id missing from the layout leaves its field null.
     */
    private TitleLayoutBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.imavBack = rootView.findViewById(R.id.imavBack);
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.llRightTextAction = rootView.findViewById(R.id.llRightTextAction);
        this.imavRightTextActionIcon = rootView.findViewById(R.id.imavRightTextActionIcon);
        this.tvRightTextAction = rootView.findViewById(R.id.tvRightTextAction);
        this.imavAction = rootView.findViewById(R.id.imavAction);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TitleLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root get layout params from it.
        // parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.title_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires title_layout's root to be a FrameLayout.
        return new TitleLayoutBinding((FrameLayout) root);
    }
}
