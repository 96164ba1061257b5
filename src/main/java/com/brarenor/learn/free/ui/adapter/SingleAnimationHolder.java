/*
 * Caches the picture, title and play count views of one episode entry, which
 * SingleAnimationAdapter fills; the lookups run once per holder and are reused on every rebind.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.offline.R;

public final class SingleAnimationHolder extends RecyclerView.ViewHolder {
    private final SimpleDraweeView picture;
    private final TextView title;
    private final TextView playCount;

    public SingleAnimationHolder(View itemView) {
        super(itemView);

        // Each cast expects the layout to give that id the matching view type, otherwise
        // ClassCastException is thrown while the holder is built.
        View pic = itemView.findViewById(R.id.sdvPic);

        this.picture = (SimpleDraweeView) pic;

        View title = itemView.findViewById(R.id.tvTitle);

        this.title = (TextView) title;

        View playCount = itemView.findViewById(R.id.tvPlayCount);

        this.playCount = (TextView) playCount;
    }

    public final SimpleDraweeView getPicture() {
        return this.picture;
    }

    public final TextView getTitle() {
        return this.title;
    }

    public final TextView getPlayCount() {
        return this.playCount;
    }
}
