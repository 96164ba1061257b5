/*
 * Inflates the homework detail screen and looks up its nine children once. The cast in inflate
 * ties this class to a LinearLayout root: if the layout's top element changes type, inflate throws
 * ClassCastException.
 */
package com.brarenor.learn.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * View binding of layout activity_homework_info (the homework detail), in the form the
 * view-binding generator gives.
 */
public final class ActivityHomeworkInfoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView imavBack;
    public final ImageView imavTrophy;
    /**
     * imavBg and sdvPic are Fresco SimpleDraweeViews, which load images from a URI, while imavBack
     * and imavTrophy are plain ImageViews.
     */
    public final SimpleDraweeView imavBg;
    public final SimpleDraweeView sdvPic;
    public final TextView tvTitle;
    public final TextView tvDate;
    /**
     * Although it is named progressBar, the field is a RatingBar, so its value is set through
     * rating methods such as setRating.
     */
    public final RatingBar progressBar;
    public final TextView tvCount;
    public final RecyclerView recyclerView;

    private ActivityHomeworkInfoBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.imavBack = rootView.findViewById(R.id.imavBack);
        this.imavTrophy = rootView.findViewById(R.id.imavTrophy);
        this.imavBg = rootView.findViewById(R.id.imavBg);
        this.sdvPic = rootView.findViewById(R.id.sdvPic);
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.tvDate = rootView.findViewById(R.id.tvDate);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.tvCount = rootView.findViewById(R.id.tvCount);
        // The list of study tasks goes here; the task rows are bound with
        // HomeworkStudyModuleBinding.bind.
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityHomeworkInfoBinding inflate(LayoutInflater inflater) {
        return new ActivityHomeworkInfoBinding((LinearLayout) inflater.inflate(R.layout.activity_homework_info, null, false));
    }
}
