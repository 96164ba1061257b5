/*
 * Inflates the study-data share card screen and binds its header, the child's details and two
 * parallel rows of six study figures. The first row uses DataItem1Layout and the second uses
 * DataItem2Layout. Every lookup runs once in the constructor, and callers fill the card through
 * the public fields. The root is a ConstraintLayout, so inflate's cast fails if the layout's top
 * element changes type.
 */
package com.brarenor.learn.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brarenor.learn.widget.DataItem1Layout;
import com.brarenor.learn.widget.DataItem2Layout;
import com.brarenor.offline.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * View binding of layout activity_share_study_data (the study-data share card), in the form the
 * view-binding generator gives; the share button is the layout's bottom view.
 */
public final class ActivityShareStudyDataBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout topView;
    public final FrameLayout layoutShareData;
    /**
     * clShareCard is a ConstraintLayout nested inside the root, which lets the card be handled
     * apart from the topView and the bottom button.
     */
    public final ConstraintLayout clShareCard;
    public final ImageView ivCalIcon;
    public final TextView tvSmallTitle;
    public final SimpleDraweeView sdvAvatar;
    public final TextView tvChildInfo;
    public final TextView tvContinuedDay;
    public final TextView tvStudyRanking;
    /**
     * The six DataItem1Layout fields pair by name with the six DataItem2Layout fields below
     * (WatchAnimations with AllWatchAnimations, and so on), and each is a distinct view under its
     * own id.
     */
    public final DataItem1Layout dataWatchAnimations;
    public final DataItem1Layout dataListenAnimations;
    public final DataItem1Layout dataListenTalk;
    public final DataItem1Layout dataListenSongs;
    public final DataItem1Layout dataListenPictureBook;
    public final DataItem1Layout dataReadPlay;
    public final DataItem2Layout dataAllWatchAnimations;
    public final DataItem2Layout dataAllListenAnimations;
    public final DataItem2Layout dataAllListenTalk;
    public final DataItem2Layout dataAllListenSongs;
    public final DataItem2Layout dataAllListenPictureBook;
    public final DataItem2Layout dataAllReadPlay;
    /**
     * sdvShareImage is a Fresco view, separate from the card views, so an image set here does not
     * change clShareCard.
     */
    public final SimpleDraweeView sdvShareImage;
    public final Button btnShare;

    private ActivityShareStudyDataBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.topView = rootView.findViewById(R.id.topView);
        this.layoutShareData = rootView.findViewById(R.id.layoutShareData);
        this.clShareCard = rootView.findViewById(R.id.clShareCard);
        this.ivCalIcon = rootView.findViewById(R.id.ivCalIcon);
        this.tvSmallTitle = rootView.findViewById(R.id.tvSmallTitle);
        this.sdvAvatar = rootView.findViewById(R.id.sdvAvatar);
        this.tvChildInfo = rootView.findViewById(R.id.tvChildInfo);
        this.tvContinuedDay = rootView.findViewById(R.id.tvContinuedDay);
        this.tvStudyRanking = rootView.findViewById(R.id.tvStudyRanking);
        this.dataWatchAnimations = rootView.findViewById(R.id.dataWatchAnimations);
        this.dataListenAnimations = rootView.findViewById(R.id.dataListenAnimations);
        this.dataListenTalk = rootView.findViewById(R.id.dataListenTalk);
        this.dataListenSongs = rootView.findViewById(R.id.dataListenSongs);
        this.dataListenPictureBook = rootView.findViewById(R.id.dataListenPictureBook);
        this.dataReadPlay = rootView.findViewById(R.id.dataReadPlay);
        this.dataAllWatchAnimations = rootView.findViewById(R.id.dataAllWatchAnimations);
        this.dataAllListenAnimations = rootView.findViewById(R.id.dataAllListenAnimations);
        this.dataAllListenTalk = rootView.findViewById(R.id.dataAllListenTalk);
        this.dataAllListenSongs = rootView.findViewById(R.id.dataAllListenSongs);
        this.dataAllListenPictureBook = rootView.findViewById(R.id.dataAllListenPictureBook);
        this.dataAllReadPlay = rootView.findViewById(R.id.dataAllReadPlay);
        this.sdvShareImage = rootView.findViewById(R.id.sdvShareImage);
        // The field name and the id differ: renaming bottomView in the layout requires changing
        // this lookup, and searching for btnShare will not find the id.
        this.btnShare = rootView.findViewById(R.id.bottomView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflated without a parent, so any layout_ attributes on the root take effect only once the
     * caller attaches it.
     */
    public static ActivityShareStudyDataBinding inflate(LayoutInflater inflater) {
        return new ActivityShareStudyDataBinding((ConstraintLayout) inflater.inflate(R.layout.activity_share_study_data, null, false));
    }
}
