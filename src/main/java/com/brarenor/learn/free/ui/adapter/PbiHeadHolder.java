/*
 * Caches the ten views of the picture-book header row when the holder is created, so each bind in
 * PbiHeadAdapter writes to them directly through the getters. Each lookup is checked against null
 * with a message naming the id, and the cast fixes the widget type the layout must provide: the
 * two pictures are Fresco SimpleDraweeViews, the two completion marks ImageViews and the four text
 * fields TextViews. The two action areas stay plain Views because only their clicks are used.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.learn.free.AppRes;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class PbiHeadHolder extends RecyclerView.ViewHolder {

    /**
     * Large picture; the adapter loads the same image URI into it and into smallPic.
     */
    @NotNull
    private final SimpleDraweeView bigPic;

    @NotNull
    private final SimpleDraweeView smallPic;

    @NotNull
    private final TextView title;

    @NotNull
    private final TextView subtitle;

    /**
     * Shows the difficulty label, which the adapter prefixes before the level name.
     */
    @NotNull
    private final TextView level;

    /**
     * Shows the total-plays label, which the adapter builds from the item's play count.
     */
    @NotNull
    private final TextView playCount;

    /**
     * Visible only when the item's listened flag is true; readComplete follows the read flag the
     * same way.
     */
    @NotNull
    private final ImageView listenComplete;

    @NotNull
    private final ImageView readComplete;

    /**
     * Click area that passes the item to the adapter's read callback, while leftAction opens
     * listening mode.
     */
    @NotNull
    private final View rightAction;

    @NotNull
    private final View leftAction;

    public PbiHeadHolder(@NotNull View itemView) {
        super(itemView);

        // A missing id makes this check throw at construction, before any bind runs.
        View findViewById = itemView.findViewById(AppRes.Id.sdvBigPic);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.sdvBigPic)");
        this.bigPic = (SimpleDraweeView) findViewById;

        View findViewById2 = itemView.findViewById(AppRes.Id.sdvSmallPic);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.sdvSmallPic)");
        this.smallPic = (SimpleDraweeView) findViewById2;

        View findViewById3 = itemView.findViewById(AppRes.Id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.tvTitle)");
        this.title = (TextView) findViewById3;

        View findViewById4 = itemView.findViewById(AppRes.Id.tvSubtitle);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.id.tvSubtitle)");
        this.subtitle = (TextView) findViewById4;

        View findViewById5 = itemView.findViewById(AppRes.Id.tvLevel);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "itemView.findViewById(R.id.tvLevel)");
        this.level = (TextView) findViewById5;

        View findViewById6 = itemView.findViewById(AppRes.Id.tvPlayCount);
        Intrinsics.checkExpressionValueIsNotNull(findViewById6, "itemView.findViewById(R.id.tvPlayCount)");
        this.playCount = (TextView) findViewById6;

        View findViewById7 = itemView.findViewById(AppRes.Id.imavListenComplete);
        Intrinsics.checkExpressionValueIsNotNull(findViewById7, "itemView.findViewById(R.id.imavListenComplete)");
        this.listenComplete = (ImageView) findViewById7;

        View findViewById8 = itemView.findViewById(AppRes.Id.imavReadComplete);
        Intrinsics.checkExpressionValueIsNotNull(findViewById8, "itemView.findViewById(R.id.imavReadComplete)");
        this.readComplete = (ImageView) findViewById8;

        // No cast here: the action areas only need click handling, so any View type in the layout
        // fits.
        View findViewById9 = itemView.findViewById(AppRes.Id.clRightAction);
        Intrinsics.checkExpressionValueIsNotNull(findViewById9, "itemView.findViewById(R.id.clRightAction)");
        this.rightAction = findViewById9;

        View findViewById10 = itemView.findViewById(AppRes.Id.clLeftAction);
        Intrinsics.checkExpressionValueIsNotNull(findViewById10, "itemView.findViewById(R.id.clLeftAction)");
        this.leftAction = findViewById10;
    }

    @NotNull
    public final SimpleDraweeView getBigPic() {
        return this.bigPic;
    }

    @NotNull
    public final SimpleDraweeView getSmallPic() {
        return this.smallPic;
    }

    @NotNull
    public final TextView getTitle() {
        return this.title;
    }

    @NotNull
    public final TextView getSubtitle() {
        return this.subtitle;
    }

    @NotNull
    public final TextView getLevel() {
        return this.level;
    }

    @NotNull
    public final TextView getPlayCount() {
        return this.playCount;
    }

    @NotNull
    public final ImageView getListenComplete() {
        return this.listenComplete;
    }

    @NotNull
    public final ImageView getReadComplete() {
        return this.readComplete;
    }

    @NotNull
    public final View getRightAction() {
        return this.rightAction;
    }

    @NotNull
    public final View getLeftAction() {
        return this.leftAction;
    }
}
