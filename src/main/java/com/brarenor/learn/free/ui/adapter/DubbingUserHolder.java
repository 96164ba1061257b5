/*
 * Looks up the avatar and nickname views of a user row once, when the holder is created, so every
 * bind writes to them through the getters without searching the view tree again.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.learn.free.AppRes;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class DubbingUserHolder extends RecyclerView.ViewHolder {

    /**
     * Fresco image view; the adapter loads the user's avatar into it by URI.
     */
    @NotNull
    private final SimpleDraweeView avatar;

    @NotNull
    private final TextView nickname;

    public DubbingUserHolder(@NotNull View itemView) {
        super(itemView);

        // If the layout has no view with this id the check throws at construction, and the cast
        // then requires the view to be of the matching type.
        View findViewById = itemView.findViewById(AppRes.Id.sdvUserAvatar);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.sdvUserAvatar)");
        this.avatar = (SimpleDraweeView) findViewById;

        View findViewById2 = itemView.findViewById(AppRes.Id.tvUsername);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.tvUsername)");
        this.nickname = (TextView) findViewById2;
    }

    @NotNull
    public final SimpleDraweeView getAvatar() {
        return this.avatar;
    }

    @NotNull
    public final TextView getNickname() {
        return this.nickname;
    }
}
