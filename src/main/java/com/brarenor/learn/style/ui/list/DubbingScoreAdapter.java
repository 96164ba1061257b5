/*
 * Binds a GoDubbingResultBean as one final-score row in a multitype list. onCreateViewHolder
 * inflates the score layout into a DubbingScoreViewHolder. onBindViewHolder casts the generic
 * holder and item to those types and passes them to bindScore. The star count drives both the
 * rating bar and the evaluation phrase.
 */
package com.brarenor.learn.style.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.model.GoDubbingResultBean;
import com.brarenor.learn.style.StyleResources;

import kotlin.jvm.internal.Intrinsics;

/**
 * @Description : 最终得分 adapter
 */

public final class DubbingScoreAdapter extends me.drakeet.multitype.ItemViewBinder  {

    protected DubbingScoreViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(StyleResources.Layout.yjr_learn_style_item_dubbing_result_score, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare…ult_score, parent, false)");
        return new DubbingScoreViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The casts hold only if this binder is registered for GoDubbingResultBean items; any
        // other item type throws ClassCastException.
        this.bindScore((DubbingScoreViewHolder)holder, (GoDubbingResultBean)item);
    }

    protected void bindScore(DubbingScoreViewHolder holder, GoDubbingResultBean item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        holder.getRatingBar().setProgress(item.getStar());

        TextView statusText = holder.getEvaluateText();
        String evaluation;
        // Only stars 1 and 2 get their own phrase. Every other value, including 0, 3 or a negative
        // count, falls to the default, so a star of 0 still reads "Amazing".
        switch(item.getStar()) {
            case 1:
                evaluation = "Good Job";
                break;
            case 2:
                evaluation = "Excellent";
                break;
            default:
                evaluation = "Amazing";
        }

        statusText.setText(evaluation);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return this.createItemHolder(inflater, group);
    }

}
