package com.brarenor.learn.homework.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.homework.R;
import com.brarenor.learn.homework.bean.HRLTitleBean;

import d.d.b.j;
import e.a.a.e_2;

/**
 * @description 标题适配器，显示标题与副标题
 */
public final class RankTitleAdapter extends e_2 {

    /**
     * The row is inflated unattached, and RecyclerView adds the view to its parent itself.
     */
    protected RankTitleViewHolder createRankTitleViewHolder(LayoutInflater inflater, ViewGroup parent) {
        j.b(inflater, "inflater");
        j.b(parent, "parent");
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yjr_learn_homework_item_hrl_title, parent, false);
        j.a((Object) contentView, "LayoutInflater.from(pare…hrl_title, parent, false)");
        return new RankTitleViewHolder(contentView);
    }

    /**
     * Both texts are set on every bind, so a reused holder never keeps the previous title or
     * subtitle.
     */
    protected void bindRankTitleItem(RankTitleViewHolder holder, HRLTitleBean item) {
        j.b(holder, "holder");
        j.b(item, "item");
        holder.getTitle().setText(item.getTitle());
        holder.getSubtitle().setText(item.getSubtitle());
    }

    /**
     * This casts and forwards, so data other than HRLTitleBean fails here with ClassCastException.
     */
    @Override
    public void a(RecyclerView.ViewHolder viewHolder, Object dataObj) {
        bindRankTitleItem((RankTitleViewHolder) viewHolder, (HRLTitleBean) dataObj);
    }

    @Override
    public RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup parent) {
        return createRankTitleViewHolder(inflater, parent);
    }

}
