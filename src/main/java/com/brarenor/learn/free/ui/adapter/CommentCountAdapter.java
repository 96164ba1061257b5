/*
 * Binds a single string into a one-line comment-count row. The two multitype overrides only
 * forward to createHolder, which inflates the row layout, and to bindItem, which writes the text.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.free.AppRes;

import kotlin.jvm.internal.Intrinsics;

public final class CommentCountAdapter extends me.drakeet.multitype.ItemViewBinder<String, CommentCountHolder> {

    protected CommentCountHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_rbw_comment_count, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…ent_count, parent, false)");
        return new CommentCountHolder(view);
    }

    protected void bindItem(CommentCountHolder commentCountHolder, String str) {
        Intrinsics.checkParameterIsNotNull(commentCountHolder, "holder");
        Intrinsics.checkParameterIsNotNull(str, "item");
        // The item string is inserted as is between a fixed prefix and suffix, with no number
        // formatting. An item of "12" shows as the prefix, then 12, then the suffix.
        commentCountHolder.getCommentCount().setText("共" + str + "条评论");
    }

    @Override
    public CommentCountHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }

    @Override
    public void onBindViewHolder(CommentCountHolder holder, String item) {
        bindItem(holder, item);
    }
}
