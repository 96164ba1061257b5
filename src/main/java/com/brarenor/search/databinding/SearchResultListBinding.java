/*
 * Holds the inflated list layout of one kind of search result: a pull-to-refresh container around
 * a list. The views are found by id once, when inflate builds the binding.
 */
package com.brarenor.search.databinding;

import android.view.LayoutInflater;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.brarenor.offline.R;

/**
 * View binding of layout search_result_list (one kind of search result), in the form the view-binding generator gives.
 */
public final class SearchResultListBinding implements ViewBinding {
    private final SwipeRefreshLayout rootView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;

    private SearchResultListBinding(SwipeRefreshLayout rootView) {
        this.rootView = rootView;
        // If the root itself carries this id, findViewById returns the root, and both fields then
        // name the same view.
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static SearchResultListBinding inflate(LayoutInflater inflater) {
        return new SearchResultListBinding((SwipeRefreshLayout) inflater.inflate(R.layout.search_result_list, null, false));
    }
}
