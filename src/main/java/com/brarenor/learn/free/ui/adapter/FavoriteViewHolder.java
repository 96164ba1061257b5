/*
 * Holds the views of one favorite row and reshapes its cover to suit the kind of item shown. The
 * constructor looks up each child view once, and the getters hand them to the binder.
 * applyInfoType rewrites the row's ConstraintLayout through a ConstraintSet. laidOut and
 * appliedType remember the last type applied, so a reused holder that is bound again with the same
 * type keeps its current layout.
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

/**
 * @className FavoriteViewHolder
 * @package com.brarenor.learn.free.ui.adapter
 */
public final class FavoriteViewHolder extends RecyclerView.ViewHolder {

    /**
     * Root of the row; applyInfoType clones its constraints, edits them and applies them back to
     * it.
     */
    private final ConstraintLayout rootLayout;
    private final View bgView;
    private final SimpleDraweeView cover;
    private final TextView titleText;
    private final TextView subtitleText;
    private final TextView studyDateText;
    private final ImageView favIcon;
    /**
     * False until the first applyInfoType call completes, so the first call always lays out even
     * though appliedType starts out null.
     */
    private boolean laidOut;
    /**
     * The item type whose layout was last applied to this holder.
     */
    private IndexItemTypeEnum appliedType;

    public FavoriteViewHolder(View itemView) {
        super(itemView);
        // The casts need each id to exist in the row layout inflated by FavoriteAdapter with the
        // matching widget type; an id absent from that layout leaves its field null.
        View rootView = itemView.findViewById(AppRes.Id.clRootView);
        this.rootLayout = (ConstraintLayout) rootView;
        View bgLayoutView = itemView.findViewById(AppRes.Id.vBg);
        this.bgView = bgLayoutView;
        View coverView = itemView.findViewById(AppRes.Id.sdvPic);
        this.cover = (SimpleDraweeView) coverView;
        View titleView = itemView.findViewById(AppRes.Id.tvTitle);
        this.titleText = (TextView) titleView;
        View subtitleView = itemView.findViewById(AppRes.Id.tvSubtitle);
        this.subtitleText = (TextView) subtitleView;
        View studyDateView = itemView.findViewById(AppRes.Id.tvStudyDate);
        this.studyDateText = (TextView) studyDateView;
        View favView = itemView.findViewById(AppRes.Id.imavFav);
        this.favIcon = (ImageView) favView;
    }

    public final View getBgView() {
        return this.bgView;
    }

    // Sizes the cover for the item type whenever the type differs from the one last applied
    public final void applyInfoType(IndexItemTypeEnum infoType) {
        // Later calls with the same infoType as the last applied one return at once, so the
        // layout is changed only when the item type changes.
        if (this.laidOut && infoType == this.appliedType) {
            return;
        }
        // Cloning copies the current constraints, so only the width, ratio and margins set below
        // change.
        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(this.rootLayout);
        int picId;
        String ratio;
        switch (infoType) {
            // Animation and dubbing covers are 100dp wide at a width-to-height ratio of 1.7857,
            // which makes them about 56dp tall (100 / 1.7857 = 56).
            case ANIMATION:
            case DUBBING: {
                picId = AppRes.Id.sdvPic;
                View itemView = this.itemView;
                constraints.constrainWidth(picId, QMUIDisplayHelper.dp2px(itemView.getContext(), 100));
                picId = AppRes.Id.sdvPic;
                ratio = "1.7857";
                constraints.setDimensionRatio(picId, ratio);
                break;
            }
            case DEFAULT:
            case PICTURE_BOOK:
            // These types get a 60dp-wide cover at ratio 0.6818, which makes it about 88dp tall
            // (60 / 0.6818 = 88). A type outside both case groups leaves the cover size as cloned.
            case SONG: {
                picId = AppRes.Id.sdvPic;
                View itemView = this.itemView;
                constraints.constrainWidth(picId, QMUIDisplayHelper.dp2px(itemView.getContext(), 60));
                picId = AppRes.Id.sdvPic;
                ratio = "0.6818";
                constraints.setDimensionRatio(picId, ratio);
                break;
            }
        }
        // Four margins of the background view are reset to zero each time a layout is applied,
        // whatever the type.
        constraints.setMargin(AppRes.Id.vBg, 1, 0);
        constraints.setMargin(AppRes.Id.vBg, 2, 0);
        constraints.setMargin(AppRes.Id.vBg, 6, 0);
        constraints.setMargin(AppRes.Id.vBg, 7, 0);
        constraints.applyTo(this.rootLayout);
        // The cached type and flag are updated only after applyTo succeeds, so if an earlier step
        // throws, the next call tries the layout again.
        this.appliedType = infoType;
        this.laidOut = true;
    }

    public final SimpleDraweeView getCover() {
        return this.cover;
    }

    public final TextView getTitleText() {
        return this.titleText;
    }

    public final TextView getSubtitleText() {
        return this.subtitleText;
    }

    public final TextView getStudyDateText() {
        return this.studyDateText;
    }

    public final ImageView getFavIcon() {
        return this.favIcon;
    }
}
