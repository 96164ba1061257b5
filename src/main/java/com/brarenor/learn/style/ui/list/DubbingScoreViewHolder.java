/*
 * Holds the evaluation label and rating bar of the final-score row, looked up once when
 * DubbingScoreAdapter creates the holder and then read through the getters on every bind.
 */
package com.brarenor.learn.style.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.widget.SimpleRatingBar;
import com.brarenor.learn.style.StyleResources;

import kotlin.jvm.internal.Intrinsics;

/**
 * @Description : 最终得分 holder
 */

public final class DubbingScoreViewHolder extends RecyclerView.ViewHolder {

    private final TextView evaluateText;
    private final SimpleRatingBar ratingBar;

    public final TextView getEvaluateText() {
        return evaluateText;
    }

    public final SimpleRatingBar getRatingBar() {
        return ratingBar;
    }

    public DubbingScoreViewHolder(View itemView) {
        super(itemView);
        // One variable carries both lookups. Each result is null-checked before its cast, so a
        // layout missing either id fails when the holder is created.
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        View eva = itemView.findViewById(StyleResources.Id.tvEvaluateText);
        Intrinsics.checkExpressionValueIsNotNull(eva, "itemView.findViewById(R.id.tvEvaluateText)");
        this.evaluateText = (TextView) eva;
        eva = itemView.findViewById(StyleResources.Id.simpleRatingBar);
        Intrinsics.checkExpressionValueIsNotNull(eva, "itemView.findViewById(R.id.simpleRatingBar)");
        this.ratingBar = (SimpleRatingBar) eva;
    }
}
