package com.brarenor.learn.free.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.bean.AnimationInfoRecommendTitleBean;

import e.a.a.e_2;

/**
 * Shows the recommendation heading. The item carries no data to bind.
 */
public final class RecommendTitleAdapter extends e_2 {
    protected RecommendTitleHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView =  LayoutInflater.from(parent.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_animation_recommend_title, parent, false);
        return new RecommendTitleHolder(itemView);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, Object item) {
        bindItem((RecommendTitleHolder) holder, (AnimationInfoRecommendTitleBean) item);
    }

    /**
     * Nothing is bound, so the entry shows only what the inflated layout holds.
     */
    protected void bindItem(RecommendTitleHolder holder, AnimationInfoRecommendTitleBean item) {
    }

    @Override
    public RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }
}
