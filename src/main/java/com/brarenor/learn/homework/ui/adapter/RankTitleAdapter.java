/*
 * Binds title rows of the ranking list. It inflates the title layout into a RankTitleViewHolder
 * and on bind copies an HRLTitleBean's title and subtitle into the two text views. It holds no
 * state and handles no clicks.
 */
package com.brarenor.learn.homework.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.offline.R;
import com.brarenor.learn.homework.bean.HRLTitleBean;

import kotlin.jvm.internal.Intrinsics;
import me.drakeet.multitype.ItemViewBinder;

/**
 * @description 标题适配器，显示标题与副标题
 */
public final class RankTitleAdapter extends ItemViewBinder {

    protected RankTitleViewHolder createRankTitleViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflates with the parent's context and without attaching the row; the passed inflater is
        // only null-checked.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yjr_learn_homework_item_hrl_title, parent, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) contentView, "LayoutInflater.from(pare…hrl_title, parent, false)");
        return new RankTitleViewHolder(contentView);
    }

    protected void bindRankTitleItem(RankTitleViewHolder holder, HRLTitleBean item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        holder.getTitle().setText(item.getTitle());
        holder.getSubtitle().setText(item.getSubtitle());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object dataObj) {
        // Casts the generic holder and item, so a mismatched registration fails here with
        // ClassCastException.
        bindRankTitleItem((RankTitleViewHolder) viewHolder, (HRLTitleBean) dataObj);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createRankTitleViewHolder(inflater, parent);
    }

}
