/*
 * Caches the views of one study record row and shapes its picture for the kind of content shown.
 * Binding code reaches the views through getters and calls adjustPictureRatio with the item type,
 * which rewrites the picture's width and aspect ratio through a ConstraintSet and then sets a flag
 * that stops later calls.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.model.IndexItemTypeEnum;

public final class StudyItemHolder extends RecyclerView.ViewHolder {

    /**
     * False until adjustPictureRatio has run once and never reset, so a recycled holder keeps the
     * shape chosen for the first type it was given.
     */
    private boolean bound;
    private final ConstraintLayout rootLayout;
    private final View bgView;
    private final SimpleDraweeView picture;
    private final TextView title;
    private final TextView subtitle;
    private final TextView studyDate;
    private final TextView workScore;
    private final ImageView likeIcon;
    private final TextView likeCount;
    private final View likeClickArea;

    public StudyItemHolder(View itemView) {
        super(itemView);
        View rootView = itemView.findViewById(AppRes.Id.clRootView);
        rootLayout = (ConstraintLayout) rootView;
        View bg = itemView.findViewById(AppRes.Id.vBg);
        bgView = bg;
        View pic = itemView.findViewById(AppRes.Id.sdvPic);
        picture = (SimpleDraweeView) pic;
        View title = itemView.findViewById(AppRes.Id.tvTitle);
        this.title = (TextView) title;
        View subtitle = itemView.findViewById(AppRes.Id.tvSubtitle);
        this.subtitle = (TextView) subtitle;
        View studyDate = itemView.findViewById(AppRes.Id.tvStudyDate);
        this.studyDate = (TextView) studyDate;
        View workScore = itemView.findViewById(AppRes.Id.tvWorkScore);
        this.workScore = (TextView) workScore;
        View likeIcon = itemView.findViewById(AppRes.Id.imavLike);
        this.likeIcon = (ImageView) likeIcon;
        View likeCount = itemView.findViewById(AppRes.Id.tvLikeCount);
        this.likeCount = (TextView) likeCount;
        View likeClickArea = itemView.findViewById(AppRes.Id.vLikeClickArea);
        this.likeClickArea = likeClickArea;
    }

    public final View getBgView() {
        return bgView;
    }

    public final void adjustPictureRatio(IndexItemTypeEnum infoType) {
        // the picture size and ratio are applied only once per holder
        if (bound) {
            return;
        }
        // Cloning the current constraints of rootLayout means applyTo changes only the picture's
        // width and ratio and keeps every other constraint as the layout set it.
        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        // infoType must not be null, since switching on a null enum throws NullPointerException;
        // types not listed leave the cloned set unchanged, yet the flag is still set below.
        switch (infoType) {
            case DUBBING:
            case ANIMATION:
                // The ratio is width over height, so 100dp at 1.7857 comes to about 56dp tall;
                // dp2px scales by screen density, making 100dp equal to 300px at density 3.
                set.constrainWidth(AppRes.Id.sdvPic, QMUIDisplayHelper.dp2px(itemView.getContext(), 100));
                set.setDimensionRatio(AppRes.Id.sdvPic, "1.7857");
                break;
            case SONG:
            case PICTURE_BOOK:
                // A ratio below 1 makes the picture taller than it is wide: 60dp at 0.6818 comes
                // to about 88dp tall.
                set.constrainWidth(AppRes.Id.sdvPic, QMUIDisplayHelper.dp2px(itemView.getContext(), 60));
                set.setDimensionRatio(AppRes.Id.sdvPic, "0.6818");
                break;
        }
        set.applyTo(rootLayout);
        bound = true;
    }

    public final SimpleDraweeView getPicture() {
        return picture;
    }

    public final TextView getTitle() {
        return title;
    }

    public final TextView getSubtitle() {
        return subtitle;
    }

    public final TextView getStudyDate() {
        return studyDate;
    }

    public final TextView getWorkScore() {
        return workScore;
    }

    public final ImageView getLikeIcon() {
        return likeIcon;
    }

    public final TextView getLikeCount() {
        return likeCount;
    }

    public final View getLikeClickArea() {
        return likeClickArea;
    }
}
