/*
 * Holds the single text view of the comment-count row, looked up once when the holder is built so
 * each rebind only sets text.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.free.AppRes;

import kotlin.jvm.internal.Intrinsics;

public final class CommentCountHolder extends RecyclerView.ViewHolder {
    private final TextView commentCount;

    public final TextView getCommentCount() {
        return this.commentCount;
    }

    public CommentCountHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        // The null check runs before the cast, so a layout without this id fails when the holder
        // is built.
        View commentCountView = view.findViewById(AppRes.Id.tvCommentCount);
        Intrinsics.checkExpressionValueIsNotNull(commentCountView, "itemView.findViewById(R.id.tvCommentCount)");
        this.commentCount = (TextView) commentCountView;
    }
}
