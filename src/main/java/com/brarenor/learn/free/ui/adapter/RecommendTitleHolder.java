/*
 * Wraps the header row view; it caches no child views because nothing is bound into them.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecommendTitleHolder extends RecyclerView.ViewHolder {

    public RecommendTitleHolder(View itemView) {
        super(itemView);
    }
}
