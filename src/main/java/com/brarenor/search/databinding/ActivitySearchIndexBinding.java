/*
 * Holds the inflated search index layout and its two child views, found once by id, so the screen
 * reaches them without lookups of its own. inflate is the only way to build one, and getRoot gives
 * the view to show.
 */
package com.brarenor.search.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brarenor.offline.R;
import com.brarenor.search.widget.SearchLayout;

/**
 * View binding of layout activity_search_index (the search index), in the form the view-binding generator gives.
 */
public final class ActivitySearchIndexBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SearchLayout searchLayout;
    public final RecyclerView recyclerView;

    private ActivitySearchIndexBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.searchLayout = rootView.findViewById(R.id.searchLayout);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySearchIndexBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the caller attaches the root itself; the cast requires the
        // layout's root to be a LinearLayout.
        return new ActivitySearchIndexBinding((LinearLayout) inflater.inflate(R.layout.activity_search_index, null, false));
    }
}
