/*
 * Binds each GoDubbingResultAudioBean as one scored sentence row. onCreateViewHolder inflates the
 * sentence layout into a DubbingSentenceViewHolder, and onBindViewHolder casts and delegates to
 * bindSentence. Binding writes a position counter, the star score, the English subtitle and the
 * second subtitle. The English subtitle is shown either plain or coloured from a parsed evaluation
 * result, chosen by the item's colour flag.
 */
package com.brarenor.learn.style.ui.list;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brarenor.b.evaluation.EvaluationHelper;
import com.brarenor.b.evaluation.RawEvalResult;
import com.brarenor.learn.model.GoDubbingResultAudioBean;
import com.brarenor.learn.style.StyleResources;

import kotlin.jvm.internal.Intrinsics;

/**
 * @Description : 最终得分 adapter
 */

public final class DubbingSentenceAdapter extends me.drakeet.multitype.ItemViewBinder {
    protected DubbingSentenceViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(StyleResources.Layout.yjr_learn_style_item_go_dubbing_single_sentence, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare…_sentence, parent, false)");
        return new DubbingSentenceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        this.bindSentence((DubbingSentenceViewHolder)holder, (GoDubbingResultAudioBean)item);
    }

    /**
     * Suppresses the lint warning about setting concatenated text on the counter.
     */
    @SuppressLint({"SetTextI18n"})
    protected void bindSentence(DubbingSentenceViewHolder holder, GoDubbingResultAudioBean item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // The counter joins the binder's list position with the item's count, so position 2 with
        // count 5 shows "2/5".
        holder.getNumText().setText(this.getPosition(holder) + "/" + item.getCount());
        holder.getScoreBar().setProgress(item.getStar());
        CharSequence text;
        if (item.getShowColorFlag()) {
            TextView textView = holder.getText1();
            // Parses the stored JSON into a RawEvalResult with a new Gson instance on each bind,
            // and lets EvaluationHelper build the styled text for the English subtitle.
            text = (CharSequence)EvaluationHelper.INSTANCE.highlightResult(item.getSubtitleEn(), new Gson().fromJson(item.getXfResult(), RawEvalResult.class));
            textView.setText(text);
        } else {
            // The plain branch sets the text colour explicitly before it shows the unstyled
            // English subtitle.
            holder.getText1().setTextColor(ContextCompat.getColor(holder.itemView.getContext(), StyleResources.ColorRes.yjr_pub_pure_block));
            holder.getText1().setText(item.getSubtitleEn());
        }

        text = (CharSequence)item.getSubtitle();
        holder.getText2().setText(text);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return this.createItemHolder(inflater, group);
    }

}
