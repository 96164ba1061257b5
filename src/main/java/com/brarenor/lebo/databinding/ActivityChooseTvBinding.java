/*
 * Inflates the TV list layout and holds its root, title bar and device container, so callers reach
 * them without looking views up.
 */
package com.brarenor.lebo.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.brarenor.base.widget.YjkTitleLayout;
import com.brarenor.offline.R;

/**
 * View binding of layout activity_choose_tv (the TV list of casting), in the form the view-binding generator gives.
 */
public final class ActivityChooseTvBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final YjkTitleLayout titleBar;
    public final LinearLayout deviceContainer;

    private ActivityChooseTvBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.titleBar);
        this.deviceContainer = rootView.findViewById(R.id.deviceContainer);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityChooseTvBinding inflate(LayoutInflater inflater) {
        // With no parent given, layout parameters written on the root in the XML are not applied;
        // whoever receives the root attaches it.
        return new ActivityChooseTvBinding((LinearLayout) inflater.inflate(R.layout.activity_choose_tv, null, false));
    }
}
