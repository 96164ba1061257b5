/*
 * Holds the views of one homework row, looked up once when the holder is created so that binding
 * does not search the view tree again on each recycle. The constructor resolves each child by id
 * and fails with an exception if the layout lacks it. The adapter then reads the views through the
 * getters.
 */
package com.brarenor.learn.homework.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.widget.SimpleRatingBar;
import com.brarenor.offline.R;

import kotlin.jvm.internal.Intrinsics;

public final class HomeworkItemViewHolder extends RecyclerView.ViewHolder {
    private final View background;
    private final TextView title1;
    private final TextView title2;
    private final SimpleRatingBar ratingBar;
    private final ImageView experienceFlag;

    public View getBackground() {
        return this.background;
    }

    public TextView getTitle1() {
        return this.title1;
    }

    public TextView getTitle2() {
        return this.title2;
    }

    public SimpleRatingBar getRatingBar() {
        return this.ratingBar;
    }

    public ImageView getExperienceFlag() {
        return experienceFlag;
    }

    /**
     * Expects a view inflated from the homework row layout, which must contain vBg, both title
     * views, the rating bar and the experience flag.
     */
    public HomeworkItemViewHolder(View itemView) {
        super(itemView);
        // Each lookup is null-checked before it is stored, so a missing id surfaces at creation as
        // an exception naming the lookup rather than as a NullPointerException during binding; a
        // view of the wrong class fails at the cast instead.
        View view = itemView.findViewById(R.id.vBg);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.vBg)");
        this.background = view;
        view = itemView.findViewById(R.id.tvHomeworkTitle1);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tvHomeworkTitle1)");
        this.title1 = (TextView) view;
        view = itemView.findViewById(R.id.tvHomeworkTitle2);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tvHomeworkTitle2)");
        this.title2 = (TextView) view;
        view = itemView.findViewById(R.id.simpleRatingBar);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.simpleRatingBar)");
        this.ratingBar = (SimpleRatingBar) view;
        view = itemView.findViewById(R.id.imavExperienceCourseFlag);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.…imavExperienceCourseFlag)");
        this.experienceFlag = (ImageView) view;
    }
}
