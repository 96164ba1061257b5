/*
 * Opens the songs screen for the item in a row when its cover is clicked. IndexItemAdapter
 * attaches it for SONG pages. Unlike the other row listeners, it calls launch rather than start
 * and passes a song type as well as the id.
 */
package com.brarenor.learn.free.ui.adapter;

import android.content.Context;
import android.view.View;

import com.brarenor.analytics.HomeworkPageName;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.LearnSongType;
import com.brarenor.learn.style.ui.activity.LearnSongsActivity;

import kotlin.jvm.internal.Intrinsics;

final class SongClickListener implements View.OnClickListener {
    final IndexItemHolder holder;
    final IndexItem item;

    SongClickListener(IndexItemHolder indexItemHolder, IndexItem indexItem) {
        this.holder = indexItemHolder;
        this.item = indexItem;
    }

    @Override
    public final void onClick(View view) {
        LearnSongsActivity.Companion songLauncher = LearnSongsActivity.Companion;
        View itemView = this.holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        Context context = itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "holder.itemView.context");
        // LearnSongType.LEVEL is passed for every item, whatever the item itself holds.
        songLauncher.launch(context, this.item.getId(), LearnSongType.LEVEL, HomeworkPageName.LIST);
    }
}
