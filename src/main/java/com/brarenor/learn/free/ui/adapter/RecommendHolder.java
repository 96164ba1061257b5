/*
 * Caches the views of one recommendation card for RecommendAdapter, looking each child up by id
 * once when the holder is created.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.offline.R;

public final class RecommendHolder extends RecyclerView.ViewHolder {
    private final View rootLayout;
    private final SimpleDraweeView picture;
    private final TextView title1;
    private final TextView title2;
    private final TextView playCount;

    public RecommendHolder(View itemView) {
        super(itemView);

        // The root layout is kept as a plain View because RecommendAdapter uses it only as the
        // click target for the whole card, so no cast is needed.
        View rootLayout = itemView.findViewById(R.id.clRootView);

        this.rootLayout = rootLayout;

        // The remaining casts require the layout to give these ids a Drawee view and text views;
        // any other type throws ClassCastException here.
        View pic = itemView.findViewById(R.id.sdvPic);

        this.picture = (SimpleDraweeView) pic;

        View title1 = itemView.findViewById(R.id.tvTitle1);

        this.title1 = (TextView) title1;

        View title2 = itemView.findViewById(R.id.tvTitle2);

        this.title2 = (TextView) title2;

        View playCount = itemView.findViewById(R.id.tvPlayCount);

        this.playCount = (TextView) playCount;
    }

    public final View getRootLayout() {
        return this.rootLayout;
    }

    public final SimpleDraweeView getPicture() {
        return this.picture;
    }

    public final TextView getTitle1() {
        return this.title1;
    }

    public final TextView getTitle2() {
        return this.title2;
    }

    public final TextView getPlayCount() {
        return this.playCount;
    }
}
