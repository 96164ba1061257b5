/*
 * Caches the counter, score bar and two subtitle views of one sentence row so
 * DubbingSentenceAdapter can fill them on each bind. The constructor resolves all four once, and
 * the getters return the same references for the holder's lifetime.
 */
package com.brarenor.learn.style.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.widget.SimpleRatingBar;
import com.brarenor.learn.style.StyleResources;

import kotlin.jvm.internal.Intrinsics;

/**
 * @Description : 配音中 holder
 */

public final class DubbingSentenceViewHolder extends RecyclerView.ViewHolder {

    private final TextView numText;
    private final SimpleRatingBar scoreBar;
    /**
     * Receives the English subtitle from the adapter, either plain or highlighted.
     */
    private final TextView text1;
    private final TextView text2;

    public final TextView getNumText() {
        return numText;
    }

    public final SimpleRatingBar getScoreBar() {
        return scoreBar;
    }

    public final TextView getText1() {
        return text1;
    }

    public final TextView getText2() {
        return text2;
    }

    public DubbingSentenceViewHolder(View itemView) {
        super(itemView);
        // A single variable carries every lookup. Each result is null-checked before its cast to
        // the widget type, so a missing id or a wrong view type fails when the holder is created
        // rather than at bind time.
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        View num = itemView.findViewById(StyleResources.Id.textNum);
        Intrinsics.checkExpressionValueIsNotNull(num, "itemView.findViewById(R.id.textNum)");
        this.numText = (TextView) num;
        num = itemView.findViewById(StyleResources.Id.scoreBar);
        Intrinsics.checkExpressionValueIsNotNull(num, "itemView.findViewById(R.id.scoreBar)");
        this.scoreBar = (SimpleRatingBar) num;
        num = itemView.findViewById(StyleResources.Id.tvText1);
        Intrinsics.checkExpressionValueIsNotNull(num, "itemView.findViewById(R.id.tvText1)");
        this.text1 = (TextView) num;
        num = itemView.findViewById(StyleResources.Id.tvText2);
        Intrinsics.checkExpressionValueIsNotNull(num, "itemView.findViewById(R.id.tvText2)");
        this.text2 = (TextView) num;
    }
}
