/*
 * Holds the views of one studied-item card and reshapes its cover image to suit the content type.
 * The constructor looks up the root ConstraintLayout, the background, cover, title, subtitle and
 * date views once, and binders then reach them through the getters. applyLayoutForType rewrites
 * only the cover's width and aspect ratio through a ConstraintSet. It remembers the last applied
 * type, so rebinding a recycled holder to the same type does no layout work.
 */
package com.brarenor.learn.free.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.model.IndexItemTypeEnum;

public final class IndexItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * This flag is false until the first completed apply. It is needed because appliedType starts
     * as null, which alone could not tell "never applied" apart from a null type.
     */
    private boolean constraintsApplied;
    private IndexItemTypeEnum appliedType;
    private final ConstraintLayout rootLayout;
    private final View coverView;
    private final SimpleDraweeView pictureView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView dateView;

    public IndexItemViewHolder(View itemView) {
        super(itemView);
        // Every id must exist in the inflated layout with the matching view class. A wrong class
        // throws ClassCastException here, and a missing id leaves the field null.
        View findViewById = itemView.findViewById(AppRes.Id.clRootView);
        rootLayout = (ConstraintLayout) findViewById;
        View findViewById2 = itemView.findViewById(AppRes.Id.vBg);
        coverView = findViewById2;
        View findViewById3 = itemView.findViewById(AppRes.Id.sdvPic);
        pictureView = (SimpleDraweeView) findViewById3;
        View findViewById4 = itemView.findViewById(AppRes.Id.tvTitle);
        titleView = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(AppRes.Id.tvSubtitle);
        subtitleView = (TextView) findViewById5;
        View findViewById6 = itemView.findViewById(AppRes.Id.tvStudyDate);
        dateView = (TextView) findViewById6;
    }

    public final View getCoverView() {
        return coverView;
    }

    /**
     * 针对不同类型调整布局
     */
    public final void applyLayoutForType(IndexItemTypeEnum infoType) {
        // Returns here when the holder already has the constraints of this same type applied.
        if (constraintsApplied && appliedType == infoType) {
            return;
        }
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the root's current constraints, so applyTo changes only the cover's width
        // and ratio and keeps everything else.
        constraintSet.clone(rootLayout);
        View findViewById = itemView;
        Context itemContext = findViewById.getContext();
        switch (infoType) {
            case PICTURE_BOOK:
            case SONG:
                // The ratio is width over height. A 60dp cover at 0.6818 is about 88dp tall (60 /
                // 0.6818 ≈ 88), giving a portrait cover.
                constraintSet.constrainWidth(AppRes.Id.sdvPic, QMUIDisplayHelper.dp2px(itemContext, 60));
                constraintSet.setDimensionRatio(AppRes.Id.sdvPic, "0.6818");
                break;
            case DUBBING:
            case ANIMATION:
                // At 100dp wide and a ratio of 1.7857, the cover is about 56dp tall (100 / 1.7857
                // ≈ 56), giving a landscape cover.
                constraintSet.constrainWidth(AppRes.Id.sdvPic, QMUIDisplayHelper.dp2px(itemContext, 100));
                constraintSet.setDimensionRatio(AppRes.Id.sdvPic, "1.7857");
                break;
        }
        // For a type with no case above, the cloned constraints are applied unchanged, and that
        // type is still recorded.
        constraintSet.applyTo(rootLayout);
        // The flag is set only after applyTo(rootLayout), so an exception above leaves it false and the
        // next bind tries again.
        appliedType = infoType;
        constraintsApplied = true;
    }

    public final SimpleDraweeView getPictureView() {
        return pictureView;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final TextView getSubtitleView() {
        return subtitleView;
    }

    public final TextView getDateView() {
        return dateView;
    }
}
