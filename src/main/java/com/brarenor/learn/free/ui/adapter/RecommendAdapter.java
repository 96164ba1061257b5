/*
 * Binds an IndexItem into a recommendation card: its image, two titles and total play count, with
 * a tap on the card's root layout opening AnimationActivity for that item. Each bind creates a new
 * click handler that captures that bind's item and holder, so the id it passes is the one from the
 * latest bind.
 */
package com.brarenor.learn.free.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.analytics.HomePageName;
import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.offline.R;
import com.brarenor.learn.free.ui.activity.AnimationActivity;
import com.brarenor.learn.model.IndexItem;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import me.drakeet.multitype.ItemViewBinder;

public final class RecommendAdapter extends ItemViewBinder {
    protected RecommendHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.yjr_learn_free_item_animation_recommend, parent, false);
        return new RecommendHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((RecommendHolder) holder, (IndexItem) item);
    }

    protected void bindItem(RecommendHolder holder, IndexItem item) {
        // The image URI string is handed to the Fresco Drawee view, and the play count is shown
        // after a fixed label.
        holder.getPicture().setImageURI(item.getImage());
        holder.getTitle1().setText(item.getTitle());
        holder.getTitle2().setText(item.getTitleEn());
        holder.getPlayCount().setText("总播放：" + item.getPlays());
        ViewClickKt.onViewClick(holder.getRootLayout(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openAnimation();
                return Unit.INSTANCE;
            }

            public final void openAnimation() {
                AnimationActivity.Companion companion = AnimationActivity.Companion;
                Context context = holder.itemView.getContext();
                // Passes the item id together with ANIMATION_RECOMMEND as the page name, so the
                // started screen receives both the id and this source name.
                companion.start(context, item.getId(), HomePageName.ANIMATION_RECOMMEND);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }
}
