/*
 * Holds the views of the post screen's layout. inflate builds the layout with no parent, and the
 * constructor looks up each child by id once, so screens read the fields instead of calling
 * findViewById. The layout's root must be a FrameLayout, or the cast in inflate fails.
 */
package com.brarenor.enjoyshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.brarenor.base.comment.CommentInputLayout;
import com.brarenor.base.widget.YjrTitleLayout2;
import com.brarenor.offline.R;

/**
 * View binding of layout activity_enjoy_show_info (a post with its comments), in the form the
 * view-binding generator gives.
 */
public final class ActivityEnjoyShowInfoBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final YjrTitleLayout2 titleBar;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    public final CommentInputLayout commentInput;
    public final View shareGuide;

    /**
     * Each lookup runs once here; an id missing from the layout leaves its field null.
     */
    private ActivityEnjoyShowInfoBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.titleBar);
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.commentInput = rootView.findViewById(R.id.commentInput);
        this.shareGuide = rootView.findViewById(R.id.shareGuide);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityEnjoyShowInfoBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the caller attaches getRoot itself, for
        // example with setContentView.
        return new ActivityEnjoyShowInfoBinding((FrameLayout) inflater.inflate(R.layout.activity_enjoy_show_info, null, false));
    }
}
