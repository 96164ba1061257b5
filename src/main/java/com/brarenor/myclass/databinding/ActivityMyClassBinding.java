/*
 * Inflates the my-class layout and looks up its title bar and list once, so callers reach them as
 * fields instead of searching the view tree again.
 */
package com.brarenor.myclass.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brarenor.base.widget.YjkTitleLayout;
import com.brarenor.offline.R;

/**
 * View binding of layout activity_my_class (my class), in the form the view-binding generator gives.
 */
public final class ActivityMyClassBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final YjkTitleLayout titleLayout;
    public final RecyclerView recyclerView;

    private ActivityMyClassBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleLayout = rootView.findViewById(R.id.titleLayout);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMyClassBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must set getRoot as its content.
        // The layout's root must be a LinearLayout or the cast throws.
        return new ActivityMyClassBinding((LinearLayout) inflater.inflate(R.layout.activity_my_class, null, false));
    }
}
