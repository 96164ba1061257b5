package com.brarenor.learn.free.ui.adapter;

import android.content.Context;
import android.view.View;

import com.brarenor.analytics.BasicPageName;
import com.brarenor.learn.free.ui.activity.DubbingInfoActivity;
import com.brarenor.learn.model.IndexItem;

import d.m;
import d.d.a.a_2;
import d.d.b.j;
import d.d.b.k;

/**
 * Passed to onDebouncedClick for the cover of a dubbing row. Holder and item are captured at bind,
 * and each bind creates a new instance.
 */
final class DubbingClickAction extends k implements a_2 {
    final IndexItemHolder holder;
    final IndexItem item;

    @Override
    public Object a() {
        openDubbingInfo();
        return m.a;
    }

    DubbingClickAction(IndexItemHolder indexItemHolder, IndexItem indexItem) {
        super(0);
        this.holder = indexItemHolder;
        this.item = indexItem;
    }

    public final void openDubbingInfo() {
        DubbingInfoActivity.Companion companion = DubbingInfoActivity.Companion;
        // The context is read from the row view when the action runs, not when it is created.
        View itemView = this.holder.itemView;
        j.a(itemView, "holder.itemView");
        Context context = itemView.getContext();
        j.a(context, "holder.itemView.context");
        companion.start(context, this.item.getId(), BasicPageName.LIST);
    }
}
