/*
 * Caches the views of one user row in the ranking list: the clickable background, the rank, two
 * text lines, the avatar image view and the completion flag. Each view is looked up by id once in
 * the constructor, and the adapter reads them through the getters on every bind.
 */
package com.brarenor.learn.homework.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.offline.R;

import kotlin.jvm.internal.Intrinsics;

public final class UserDataViewHolder extends RecyclerView.ViewHolder {
    /**
     * A plain View, because it only receives background and click settings.
     */
    private final View background;
    private final TextView rank;
    private final TextView text1;
    /**
     * Second text line, which the adapter fills with the publish time and shows or hides according
     * to the finished state.
     */
    private final TextView text2;
    /**
     * Typed as a drawee view so that the adapter can set the avatar from a URI with setImageURI.
     */
    private final SimpleDraweeView avatar;
    private final ImageView doneFlag;

    public View getBackground() {
        return this.background;
    }

    public TextView getRank() {
        return this.rank;
    }

    public TextView getText1() {
        return this.text1;
    }

    public TextView getText2() {
        return this.text2;
    }

    public SimpleDraweeView getAvatar() {
        return this.avatar;
    }

    public ImageView getDoneFlag() {
        return this.doneFlag;
    }

    /**
     * The layout must provide vBg, tvUserRank, tvUserDataText1, tvUserDataText2, sdvChildAvatar
     * and imavDoneFlag. A missing id fails the null check with an exception, and a view of the
     * wrong class fails the cast; both happen at holder creation.
     */
    public UserDataViewHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.vBg);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.vBg)");
        this.background = view;
        view = itemView.findViewById(R.id.tvUserRank);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tvUserRank)");
        this.rank = (TextView) view;
        view = itemView.findViewById(R.id.tvUserDataText1);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tvUserDataText1)");
        this.text1 = (TextView) view;
        view = itemView.findViewById(R.id.tvUserDataText2);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tvUserDataText2)");
        this.text2 = (TextView) view;
        view = itemView.findViewById(R.id.sdvChildAvatar);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.sdvChildAvatar)");
        this.avatar = (SimpleDraweeView) view;
        view = itemView.findViewById(R.id.imavDoneFlag);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.imavDoneFlag)");
        this.doneFlag = (ImageView) view;
    }
}
