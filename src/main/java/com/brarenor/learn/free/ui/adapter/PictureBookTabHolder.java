/*
 * Caches the four text views of the tab header row: the hot and new labels and a selection marker
 * for each. The constructor looks each one up by id once and checks it for null before the cast.
 * PictureBookTabAdapter reads them through the getters to recolor the labels and toggle the
 * markers.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.free.AppRes;

import kotlin.jvm.internal.Intrinsics;

public final class PictureBookTabHolder extends RecyclerView.ViewHolder {

    private final TextView hotTab;
    private final TextView newTab;
    /**
     * The selection markers are typed TextView, so the layout must put text views at these ids or
     * the constructor's casts fail.
     */
    private final TextView hotTabSelected;
    private final TextView newTabSelected;

    public final TextView getHotTab() {
        return this.hotTab;
    }

    public final TextView getNewTab() {
        return this.newTab;
    }

    public final TextView getHotTabSelected() {
        return this.hotTabSelected;
    }

    public final TextView getNewTabSelected() {
        return this.newTabSelected;
    }

    public PictureBookTabHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        View hotTabView = view.findViewById(AppRes.Id.tvTabHot);
        Intrinsics.checkExpressionValueIsNotNull(hotTabView, "itemView.findViewById(R.id.tvTabHot)");
        this.hotTab = (TextView) hotTabView;
        View newTabView = view.findViewById(AppRes.Id.tvTabNew);
        Intrinsics.checkExpressionValueIsNotNull(newTabView, "itemView.findViewById(R.id.tvTabNew)");
        this.newTab = (TextView) newTabView;
        View hotTabSelectedView = view.findViewById(AppRes.Id.tvTabHotSelect);
        Intrinsics.checkExpressionValueIsNotNull(hotTabSelectedView, "itemView.findViewById(R.id.tvTabHotSelect)");
        this.hotTabSelected = (TextView) hotTabSelectedView;
        View newTabSelectedView = view.findViewById(AppRes.Id.tvTabNewSelect);
        Intrinsics.checkExpressionValueIsNotNull(newTabSelectedView, "itemView.findViewById(R.id.tvTabNewSelect)");
        this.newTabSelected = (TextView) newTabSelectedView;
    }
}
