/*
 * Caches the five views of an index row: a cover image, a title, a subtitle, a play count and a
 * level label. The constructor looks each one up by id once and checks it for null before the
 * cast, so a layout missing one fails as the holder is built. IndexItemAdapter fills these views
 * through the getters on every bind, and the click listeners read the cover or the root view from
 * the holder.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.learn.free.AppRes;

import kotlin.jvm.internal.Intrinsics;

public final class IndexItemHolder extends RecyclerView.ViewHolder {

    private final SimpleDraweeView cover;
    private final TextView title;
    private final TextView subtitle;
    private final TextView playCount;
    private final TextView levelName;

    public IndexItemHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        // Both layouts chosen in IndexItemAdapter are inflated into this holder, so each must
        // carry all five of these ids.
        View coverView = view.findViewById(AppRes.Id.sdvPic);
        Intrinsics.checkExpressionValueIsNotNull(coverView, "itemView.findViewById(R.id.sdvPic)");
        this.cover = (SimpleDraweeView) coverView;
        View titleView = view.findViewById(AppRes.Id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "itemView.findViewById(R.id.tvTitle)");
        this.title = (TextView) titleView;
        View subtitleView = view.findViewById(AppRes.Id.tvSubtitle);
        Intrinsics.checkExpressionValueIsNotNull(subtitleView, "itemView.findViewById(R.id.tvSubtitle)");
        this.subtitle = (TextView) subtitleView;
        View playCountView = view.findViewById(AppRes.Id.tvPlayCount);
        Intrinsics.checkExpressionValueIsNotNull(playCountView, "itemView.findViewById(R.id.tvPlayCount)");
        this.playCount = (TextView) playCountView;
        // The label is looked up even though the adapter hides it on every bind, so the layout
        // must still provide this id.
        View levelNameView = view.findViewById(AppRes.Id.tvLevelName);
        Intrinsics.checkExpressionValueIsNotNull(levelNameView, "itemView.findViewById(R.id.tvLevelName)");
        this.levelName = (TextView) levelNameView;
    }

    public final SimpleDraweeView getCover() {
        return this.cover;
    }

    public final TextView getTitle() {
        return this.title;
    }

    public final TextView getSubtitle() {
        return this.subtitle;
    }

    public final TextView getPlayCount() {
        return this.playCount;
    }

    public final TextView getLevelName() {
        return this.levelName;
    }
}
