/*
 * Binds homework entries into a multi-type RecyclerView list. onCreateViewHolder inflates the
 * homework row layout and wraps it in a HomeworkItemViewHolder. onBindViewHolder casts the list
 * item to HLHomeworkBean and fills the row's two titles, star rating, background shape and
 * experience-course badge. Tapping the row background opens the detail screen for that entry's id,
 * using the context of the row's own view.
 */
package com.brarenor.learn.homework.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.offline.R;
import com.brarenor.learn.homework.bean.HLHomeworkBean;
import com.brarenor.learn.ui.homework.HomeworkInfoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import me.drakeet.multitype.ItemViewBinder;

/**
 * @description 作业条目适配器，点击条目打开作业详情
 */
public final class HomeworkItemAdapter extends ItemViewBinder {

    /**
     * Inflates against the parent without attaching it, so the RecyclerView attaches the row
     * itself; the inflater argument is only null-checked, and the parent's context supplies the
     * inflater actually used.
     */
    protected HomeworkItemViewHolder createHomeworkViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yjr_learn_homework_item_hl_homework, parent, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) contentView, "LayoutInflater.from(pare…_homework, parent, false)");
        return new HomeworkItemViewHolder(contentView);
    }

    protected void bindHomeworkItem(final HomeworkItemViewHolder holder,
                                    final HLHomeworkBean item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        holder.getTitle1().setText(item.getTitle1());
        holder.getTitle2().setText(item.getTitle2());
        // Rows flagged as bottom data get the shape rounded only at the bottom, and all others get
        // a flat white fill; one of the two is set on every bind, so a recycled row never keeps
        // the previous entry's shape.
        holder.getBackground().setBackgroundResource(item.isBottomData() ? R.drawable.yjr_pub_shape_write_radius_10_only_bottom : R.color.yjr_pub_pure_write);
        holder.getRatingBar().setProgress(item.getStar());
        // GONE rather than INVISIBLE, so rows that are not experience courses reserve no space for
        // the badge.
        holder.getExperienceFlag().setVisibility(item.isExperienceCourse() ? View.VISIBLE : View.GONE);
        // The click handler is registered again on each bind with the current holder and item
        // captured, so a recycled row is tied to the entry it now shows.
        ViewClickKt.onViewClick(holder.getBackground(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openDetail();
                return Unit.INSTANCE;
            }

            void openDetail() {
                HomeworkInfoActivity.Companion companion = HomeworkInfoActivity.Companion;
                View itemView = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) itemView, "holder.itemView");
                Context context = itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull((Object) context, "holder.itemView.context");
                companion.launch(context, item.getId());
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object dataObj) {
        bindHomeworkItem((HomeworkItemViewHolder) viewHolder, (HLHomeworkBean) dataObj);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHomeworkViewHolder(inflater, parent);
    }

}
