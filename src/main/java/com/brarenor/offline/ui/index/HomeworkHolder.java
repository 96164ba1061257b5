/*
 * Caches the nine child views of a homework row so HomeworkAdapter can fill them on every bind
 * without repeating lookups. The constructor resolves each view once by id, and each getter then
 * returns the stored reference. The row layout must contain every id with the matching widget
 * type, or construction fails.
 */
package com.brarenor.offline.ui.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.base.widget.SimpleRatingBar;
import com.brarenor.offline.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class HomeworkHolder
extends RecyclerView.ViewHolder {
    /**
     * Fresco image view that the adapter loads with the course picture URI.
     */
    private final SimpleDraweeView picView;
    private final TextView dateView;
    private final TextView levelNameView;
    private final TextView titleView;
    private final TextView subtitleView;
    /**
     * Shown only for homework-type rows, and also a click target that opens the ranking list.
     */
    private final TextView rankingView;
    /**
     * Shows finished count over user count for homework-type rows.
     */
    private final TextView doneCountView;
    private final SimpleRatingBar ratingBar;
    /**
     * Visible only when the item is finished, otherwise GONE.
     */
    private final ImageView doneFlagView;

    public HomeworkHolder(@NotNull View itemView) {
        super(itemView);
        // Throws at once if a null view is passed in, before any lookup.
        Intrinsics.checkParameterIsNotNull((Object)itemView, (String)"itemView");
        View view = itemView.findViewById(R.id.sdvPic);
        // Each check throws an exception naming the lookup when the id is missing from the layout.
        // The cast that follows throws ClassCastException if the view has another type.
        Intrinsics.checkExpressionValueIsNotNull((Object)view, (String)"itemView.findViewById(R.id.sdvPic)");
        this.picView = (SimpleDraweeView)view;
        View view2 = itemView.findViewById(R.id.tvDate);
        Intrinsics.checkExpressionValueIsNotNull((Object)view2, (String)"itemView.findViewById(R.id.tvDate)");
        this.dateView = (TextView)view2;
        View view3 = itemView.findViewById(R.id.tvLevelName);
        Intrinsics.checkExpressionValueIsNotNull((Object)view3, (String)"itemView.findViewById(R.id.tvLevelName)");
        this.levelNameView = (TextView)view3;
        View view4 = itemView.findViewById(R.id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull((Object)view4, (String)"itemView.findViewById(R.id.tvTitle)");
        this.titleView = (TextView)view4;
        View view5 = itemView.findViewById(R.id.tvSubtitle);
        Intrinsics.checkExpressionValueIsNotNull((Object)view5, (String)"itemView.findViewById(R.id.tvSubtitle)");
        this.subtitleView = (TextView)view5;
        View view6 = itemView.findViewById(R.id.tvRanking);
        Intrinsics.checkExpressionValueIsNotNull((Object)view6, (String)"itemView.findViewById(R.id.tvRanking)");
        this.rankingView = (TextView)view6;
        View view7 = itemView.findViewById(R.id.tvDoneCount);
        Intrinsics.checkExpressionValueIsNotNull((Object)view7, (String)"itemView.findViewById(R.id.tvDoneCount)");
        this.doneCountView = (TextView)view7;
        // The rating bar is a custom widget, so the layout must declare that exact class under
        // this id.
        View view8 = itemView.findViewById(R.id.simpleRatingBar);
        Intrinsics.checkExpressionValueIsNotNull((Object)view8, (String)"itemView.findViewById(R.id.simpleRatingBar)");
        this.ratingBar = (SimpleRatingBar)view8;
        View view9 = itemView.findViewById(R.id.imavDoneFlag);
        Intrinsics.checkExpressionValueIsNotNull((Object)view9, (String)"itemView.findViewById(R.id.imavDoneFlag)");
        this.doneFlagView = (ImageView)view9;
    }

    /**
     * The fields are final and set only in the constructor, so each getter returns the same
     * instance for the holder's lifetime.
     */
    @NotNull
    public final SimpleDraweeView getPicView() {
        return this.picView;
    }

    @NotNull
    public final TextView getDateView() {
        return this.dateView;
    }

    @NotNull
    public final TextView getLevelNameView() {
        return this.levelNameView;
    }

    @NotNull
    public final TextView getTitleView() {
        return this.titleView;
    }

    @NotNull
    public final TextView getSubtitleView() {
        return this.subtitleView;
    }

    @NotNull
    public final TextView getRankingView() {
        return this.rankingView;
    }

    @NotNull
    public final TextView getDoneCountView() {
        return this.doneCountView;
    }

    @NotNull
    public final SimpleRatingBar getRatingBar() {
        return this.ratingBar;
    }

    @NotNull
    public final ImageView getDoneFlagView() {
        return this.doneFlagView;
    }
}
