/*
 * A no-argument function that opens the dubbing info screen for the item shown in a row.
 * IndexItemAdapter passes it to the debounced click helper on the cover for DUBBING pages, so that
 * helper, not a plain click listener, decides when invoke runs.
 */
package com.brarenor.learn.free.ui.adapter;

import android.content.Context;
import android.view.View;

import com.brarenor.analytics.BasicPageName;
import com.brarenor.learn.free.ui.activity.DubbingInfoActivity;
import com.brarenor.learn.model.IndexItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DubbingClickAction extends Lambda implements Function0 {
    final IndexItemHolder holder;
    final IndexItem item;

    @Override
    public Object invoke() {
        openDubbingInfo();
        // Function0 must return an object, and Unit stands for no result.
        return Unit.INSTANCE;
    }

    DubbingClickAction(IndexItemHolder indexItemHolder, IndexItem indexItem) {
        // The arity given to Lambda is 0, which matches Function0.
        super(0);
        this.holder = indexItemHolder;
        this.item = indexItem;
    }

    public final void openDubbingInfo() {
        DubbingInfoActivity.Companion companion = DubbingInfoActivity.Companion;
        View itemView = this.holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        Context context = itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "holder.itemView.context");
        companion.start(context, this.item.getId(), BasicPageName.LIST);
    }
}
