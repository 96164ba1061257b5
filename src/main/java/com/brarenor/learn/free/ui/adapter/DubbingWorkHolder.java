/*
 * Caches the views of a row that shows a dubbing work: an avatar image, text fields for child
 * info, date, play count and like count, a like icon, and three click areas. The constructor looks
 * each one up by id once and the getters hand them out, so a binder can fill and wire the row
 * without repeated searches. Every lookup is checked for null before any cast, so a layout missing
 * any of the nine ids fails when the holder is built rather than later at bind time.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.learn.free.AppRes;

import kotlin.jvm.internal.Intrinsics;

public final class DubbingWorkHolder extends RecyclerView.ViewHolder {
    /**
     * SimpleDraweeView is the Fresco image view, so the avatar can be set from an image URI.
     */
    private final SimpleDraweeView avatar;
    private final TextView childInfo;
    private final TextView date;
    private final TextView playCount;
    private final TextView likeCount;
    private final ImageView likeIcon;
    /**
     * The three click areas are kept as plain View with no narrower type, so any kind of view in
     * the layout can serve as the touch target.
     */
    private final View itemClickArea;
    private final View playClickArea;
    private final View likeItemClickArea;

    public final SimpleDraweeView getAvatar() {
        return this.avatar;
    }

    public final TextView getChildInfo() {
        return this.childInfo;
    }

    public final TextView getDate() {
        return this.date;
    }

    public final TextView getPlayCount() {
        return this.playCount;
    }

    public final TextView getLikeCount() {
        return this.likeCount;
    }

    public final ImageView getLikeIcon() {
        return this.likeIcon;
    }

    public final View getItemClickArea() {
        return this.itemClickArea;
    }

    public final View getPlayClickArea() {
        return this.playClickArea;
    }

    public final View getLikeItemClickArea() {
        return this.likeItemClickArea;
    }

    public DubbingWorkHolder(View view) {
        // The super call stores the root view in itemView, and the lookups below search it.
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        View avatarView = view.findViewById(AppRes.Id.sdvAvatar);
        Intrinsics.checkExpressionValueIsNotNull(avatarView, "itemView.findViewById(R.id.sdvAvatar)");
        this.avatar = (SimpleDraweeView) avatarView;
        View childInfoView = view.findViewById(AppRes.Id.tvChildInfo);
        Intrinsics.checkExpressionValueIsNotNull(childInfoView, "itemView.findViewById(R.id.tvChildInfo)");
        this.childInfo = (TextView) childInfoView;
        View dateView = view.findViewById(AppRes.Id.tvDate);
        Intrinsics.checkExpressionValueIsNotNull(dateView, "itemView.findViewById(R.id.tvDate)");
        this.date = (TextView) dateView;
        View playCountView = view.findViewById(AppRes.Id.tvPlayCount);
        Intrinsics.checkExpressionValueIsNotNull(playCountView, "itemView.findViewById(R.id.tvPlayCount)");
        this.playCount = (TextView) playCountView;
        View likeCountView = view.findViewById(AppRes.Id.tvLikeCount);
        Intrinsics.checkExpressionValueIsNotNull(likeCountView, "itemView.findViewById(R.id.tvLikeCount)");
        this.likeCount = (TextView) likeCountView;
        // The icon is cast to ImageView, so a layout that puts a text view at this id fails here
        // with a ClassCastException.
        View likeIconView = view.findViewById(AppRes.Id.imavLikeCountIcon);
        Intrinsics.checkExpressionValueIsNotNull(likeIconView, "itemView.findViewById(R.id.imavLikeCountIcon)");
        this.likeIcon = (ImageView) likeIconView;
        // No cast is done for these three click areas, so only the null check can fail for them.
        View itemClickAreaView = view.findViewById(AppRes.Id.vItemClickArea);
        Intrinsics.checkExpressionValueIsNotNull(itemClickAreaView, "itemView.findViewById(R.id.vItemClickArea)");
        this.itemClickArea = itemClickAreaView;
        View playClickAreaView = view.findViewById(AppRes.Id.vPlayClickArea);
        Intrinsics.checkExpressionValueIsNotNull(playClickAreaView, "itemView.findViewById(R.id.vPlayClickArea)");
        this.playClickArea = playClickAreaView;
        View likeItemClickAreaView = view.findViewById(AppRes.Id.vLikeItemClickArea);
        Intrinsics.checkExpressionValueIsNotNull(likeItemClickAreaView, "itemView.findViewById(R.id.vLikeItemClickArea)");
        this.likeItemClickArea = likeItemClickAreaView;
    }
}
