/*
 * Caches the title and subtitle text views of a ranking title row, resolving them by id when the
 * holder is created.
 */
package com.brarenor.learn.homework.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.offline.R;

import kotlin.jvm.internal.Intrinsics;

public final class RankTitleViewHolder extends RecyclerView.ViewHolder {
    private final TextView title;
    private final TextView subtitle;

    public TextView getTitle() {
        return this.title;
    }

    public TextView getSubtitle() {
        return this.subtitle;
    }

    public RankTitleViewHolder(View itemView) {
        super(itemView);
        // The null checks make a layout without tvTitle or tvSubtitle fail at holder creation
        // instead of at bind time.
        View view = itemView.findViewById(R.id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tvTitle)");
        this.title = (TextView) view;
        view = itemView.findViewById(R.id.tvSubtitle);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tvSubtitle)");
        this.subtitle = (TextView) view;
    }
}
