/*
 * Caches the title and count text views of a module header row, found by id once per holder so
 * that each bind only sets text.
 */
package com.brarenor.learn.homework.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.offline.R;

import kotlin.jvm.internal.Intrinsics;

public final class ModuleTitleViewHolder extends RecyclerView.ViewHolder {
    private final TextView title;
    private final TextView count;

    public TextView getTitle() {
        return this.title;
    }

    public TextView getCount() {
        return this.count;
    }

    public ModuleTitleViewHolder(View itemView) {
        super(itemView);
        // A missing id fails here with an exception when the holder is created, not later during
        // binding.
        View view = itemView.findViewById(R.id.tvModuleTitle);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tvModuleTitle)");
        this.title = (TextView) view;
        view = itemView.findViewById(R.id.tvModuleCount);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tvModuleCount)");
        this.count = (TextView) view;
    }
}
