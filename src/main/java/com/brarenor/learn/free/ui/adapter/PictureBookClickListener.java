/*
 * Opens the picture book info screen for the item in a row when its cover is clicked.
 * IndexItemAdapter attaches it for PICTURE_BOOK pages.
 */
package com.brarenor.learn.free.ui.adapter;

import android.content.Context;
import android.view.View;

import com.brarenor.analytics.ContentPageName;
import com.brarenor.learn.free.ui.activity.PictureBookInfoActivity;
import com.brarenor.learn.model.IndexItem;

import kotlin.jvm.internal.Intrinsics;

final class PictureBookClickListener implements View.OnClickListener {
    final IndexItemHolder holder;
    final IndexItem item;

    PictureBookClickListener(IndexItemHolder indexItemHolder, IndexItem indexItem) {
        this.holder = indexItemHolder;
        this.item = indexItem;
    }

    @Override
    public final void onClick(View view) {
        PictureBookInfoActivity.Companion navigator = PictureBookInfoActivity.Companion;
        // The context is taken from the cover view rather than the root item view used by the
        // other listeners. Both views belong to the same inflated row.
        Context context = this.holder.getCover().getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "holder.sdvPic.context");
        navigator.start(context, this.item.getId(), ContentPageName.LIST);
    }
}
