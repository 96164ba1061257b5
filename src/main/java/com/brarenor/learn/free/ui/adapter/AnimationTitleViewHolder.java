/*
 * Holds the six views of an animation title row. They are looked up once when the holder is
 * created, so binding does not search the view tree each time. The adapter reads them through the
 * getters and sets text, images and click handlers on them. Each lookup is checked for null and
 * then cast, so the inflated layout must contain all six ids with matching view types.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.offline.R;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationTitleViewHolder extends RecyclerView.ViewHolder {
    private final ImageView collectIcon;
    private final TextView levelView;
    private final TextView playCountView;
    private final ImageView shareIcon;
    private final TextView titleEnView;
    private final TextView titleView;

    public AnimationTitleViewHolder(View view) {
        super(view);
        // The null check on the root view comes after super(view) because Java requires the super
        // call to be first.
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        // Each lookup is checked right away. A missing id throws with the lookup expression as the
        // message, and a wrong view type fails at the cast.
        View findViewById = view.findViewById(R.id.tvTitle1);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "itemView.findViewById(R.id.tvTitle1)");
        this.titleEnView = (TextView) findViewById;
        findViewById = view.findViewById(R.id.tvTitle2);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "itemView.findViewById(R.id.tvTitle2)");
        this.titleView = (TextView) findViewById;
        findViewById = view.findViewById(R.id.tvLevel);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "itemView.findViewById(R.id.tvLevel)");
        this.levelView = (TextView) findViewById;
        findViewById = view.findViewById(R.id.tvPlayCount);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "itemView.findViewById(R.id.tvPlayCount)");
        this.playCountView = (TextView) findViewById;
        findViewById = view.findViewById(R.id.imavCollect);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "itemView.findViewById(R.id.imavCollect)");
        this.collectIcon = (ImageView) findViewById;
        findViewById = view.findViewById(R.id.imavShare);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "itemView.findViewById(R.id.imavShare)");
        this.shareIcon = (ImageView) findViewById;
    }

    public final TextView getTitleEnView() {
        return this.titleEnView;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final TextView getLevelView() {
        return this.levelView;
    }

    public final TextView getPlayCountView() {
        return this.playCountView;
    }

    /**
     * The adapter switches this image between the favourited and the not-favourited drawable on
     * every bind.
     */
    public final ImageView getCollectIcon() {
        return this.collectIcon;
    }

    /**
     * Only a click handler is attached to this icon; its image comes from the layout.
     */
    public final ImageView getShareIcon() {
        return this.shareIcon;
    }
}
