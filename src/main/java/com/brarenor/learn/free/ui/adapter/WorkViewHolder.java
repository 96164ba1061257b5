/*
 * Holds the views of one work row for WorkAdapter: the avatar, name and info texts, the like count
 * and icon, and a separate view that takes like taps. The constructor finds each view once, and
 * each getter returns it unchanged.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.learn.free.AppRes;

/**
 * @className WorkViewHolder
 * @package com.brarenor.learn.free.ui.adapter
 */
public final class WorkViewHolder extends RecyclerView.ViewHolder {
    private final SimpleDraweeView avatar;
    private final TextView nameText;
    private final TextView infoText;
    private final TextView greatCountText;
    private final ImageView greatIcon;
    /**
     * WorkAdapter attaches the like click to this view, not to greatIcon.
     */
    private final View greatClickArea;
    /**
     * The casts need each id to exist in the inflated work layout with the matching widget type;
     * an absent id leaves its field null.
     */
    public WorkViewHolder(View itemView) {
        super(itemView);
        View avatarView = itemView.findViewById(AppRes.Id.sdvChildAvatar);
        this.avatar = (SimpleDraweeView) avatarView;
        View nameView = itemView.findViewById(AppRes.Id.tvText1);
        this.nameText = (TextView) nameView;
        View infoView = itemView.findViewById(AppRes.Id.tvText2);
        this.infoText = (TextView) infoView;
        View greatCountView = itemView.findViewById(AppRes.Id.tvGreatCount);
        this.greatCountText = (TextView) greatCountView;
        View greatView = itemView.findViewById(AppRes.Id.imavGreat);
        this.greatIcon = (ImageView) greatView;
        View greatClickView = itemView.findViewById(AppRes.Id.vGreatClick);
        this.greatClickArea = greatClickView;
    }

    public final SimpleDraweeView getAvatar() {
        return this.avatar;
    }

    public final TextView getNameText() {
        return this.nameText;
    }

    public final TextView getInfoText() {
        return this.infoText;
    }

    public final TextView getGreatCountText() {
        return this.greatCountText;
    }

    public final ImageView getGreatIcon() {
        return this.greatIcon;
    }

    public final View getGreatClickArea() {
        return this.greatClickArea;
    }
}
