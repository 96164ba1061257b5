/*
 * Opens the animation screen for the item a row shows when that row is clicked. IndexItemAdapter
 * attaches it to the cover image for ANIMATION pages. The context is read from the holder's root
 * item view, not from the view that was clicked.
 */
package com.brarenor.learn.free.ui.adapter;

import android.content.Context;
import android.view.View;

import com.brarenor.analytics.HomePageName;
import com.brarenor.learn.free.ui.activity.AnimationActivity;
import com.brarenor.learn.model.IndexItem;

import kotlin.jvm.internal.Intrinsics;

final class AnimationClickListener implements View.OnClickListener {
    final IndexItemHolder holder;
    final IndexItem item;

    AnimationClickListener(IndexItemHolder indexItemHolder, IndexItem indexItem) {
        this.holder = indexItemHolder;
        this.item = indexItem;
    }

    @Override
    public final void onClick(View view) {
        AnimationActivity.Companion companion = AnimationActivity.Companion;
        View itemView = this.holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        Context context = itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "holder.itemView.context");
        // The id comes from the item captured at bind time, and each bind attaches a new listener,
        // so a recycled row opens its current item.
        companion.start(context, this.item.getId(), HomePageName.LIST);
    }
}
