package com.brarenor.learn.free.ui.adapter;

import android.content.Context;
import android.view.View;

import com.brarenor.analytics.HomeworkPageName;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.LearnSongType;
import com.brarenor.learn.style.ui.activity.LearnSongsActivity;

import d.d.b.j;

/**
 * Opens the song list for the bound item, always with LearnSongType.LEVEL. Rebinding replaces this
 * listener, so a recycled row opens its current item.
 */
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
        // The context comes from the row view at click time, not at bind time.
        View itemView = this.holder.itemView;
        j.a(itemView, "holder.itemView");
        Context context = itemView.getContext();
        j.a(context, "holder.itemView.context");
        songLauncher.launch(context, this.item.getId(), LearnSongType.LEVEL, HomeworkPageName.LIST);
    }
}
