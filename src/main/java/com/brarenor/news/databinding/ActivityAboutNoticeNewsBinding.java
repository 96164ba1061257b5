/*
 * Inflates the notice-list page of the messages and looks up, once, its title bar, pull-to-refresh
 * container, list and empty-view stub, so callers reach them as fields.
 */
package com.brarenor.news.databinding;

import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.brarenor.base.widget.YjrTitleLayout2;
import com.brarenor.offline.R;

/**
 * View binding of layout activity_about_notice_news (the notice-list page of the messages), in the form the view-binding generator gives.
 */
public final class ActivityAboutNoticeNewsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final YjrTitleLayout2 titleLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    /**
     * The stub stays empty until inflated, and after inflate it leaves the tree. A second inflate
     * call on this same field fails, so the inflated view has to be kept or looked up by id.
     */
    public final ViewStub emptyStub;

    private ActivityAboutNoticeNewsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleLayout = rootView.findViewById(R.id.titleLayout);
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.emptyStub = rootView.findViewById(R.id.emptyStub);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAboutNoticeNewsBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the caller must set getRoot as its
        // content. The layout's root must be a LinearLayout, or the cast throws.
        return new ActivityAboutNoticeNewsBinding((LinearLayout) inflater.inflate(R.layout.activity_about_notice_news, null, false));
    }
}
