/*
 * Supplies the header row of the recommendation section, inflating its layout and writing nothing
 * from AnimationInfoRecommendTitleBean into it.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.offline.R;
import com.brarenor.learn.free.bean.AnimationInfoRecommendTitleBean;

import me.drakeet.multitype.ItemViewBinder;

public final class RecommendTitleAdapter extends ItemViewBinder {
    protected RecommendTitleHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.yjr_learn_free_item_animation_recommend_title, parent, false);
        return new RecommendTitleHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The cast means this binder may be registered only for AnimationInfoRecommendTitleBean
        // items; any other item type fails here.
        bindItem((RecommendTitleHolder) holder, (AnimationInfoRecommendTitleBean) item);
    }

    /**
     * Left empty, so the row displays only what its layout defines and the bean serves purely to
     * select this binder.
     */
    protected void bindItem(RecommendTitleHolder holder, AnimationInfoRecommendTitleBean item) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }
}
