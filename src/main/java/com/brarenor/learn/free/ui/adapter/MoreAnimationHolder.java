/*
 * Caches the nested RecyclerView and the label of a row bound by MoreAnimationAdapter, which gives
 * that RecyclerView its horizontal layout manager and shared episode adapter and attaches the
 * all-episodes click to the label.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.offline.R;

public final class MoreAnimationHolder extends RecyclerView.ViewHolder {
    private final RecyclerView recyclerView;
    private final TextView moreAnimLabel;

    public MoreAnimationHolder(View itemView) {
        super(itemView);

        View recyclerView = itemView.findViewById(R.id.recyclerView);

        this.recyclerView = (RecyclerView) recyclerView;

        View moreAnimLabel = itemView.findViewById(R.id.tvMoreAnim);

        this.moreAnimLabel = (TextView) moreAnimLabel;
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final TextView getMoreAnimLabel() {
        return this.moreAnimLabel;
    }
}
