/*
 * Binds IndexCourse items into homework rows of a multi-type RecyclerView list. The binder base
 * class calls onCreateViewHolder and onBindViewHolder, which only cast and forward to createHolder
 * and bindHolder. bindHolder fills a HomeworkHolder's cached views from the item and wires two
 * click targets. Every branch sets visibility both ways, because rows are recycled and would
 * otherwise keep the previous item's state.
 */
package com.brarenor.offline.ui.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.learn.ui.homework.HomeworkInfoActivity;
import com.brarenor.learn.homework.ui.activity.HomeworkRankingListActivity;
import com.brarenor.learn.model.IndexCourse;
import com.brarenor.offline.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import me.drakeet.multitype.ItemViewBinder;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;

public final class HomeworkAdapter extends ItemViewBinder {

    @NotNull
    protected HomeworkHolder createHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        // The inflater argument is not used; a fresh one is taken from the parent's context.
        // Passing false for attachToRoot leaves adding the row to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sppa_homework, parent, false);

        return new HomeworkHolder(view);
    }

    // Untyped entry points of the binder base class
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The casts throw ClassCastException if this binder is registered for anything other than
        // IndexCourse rows.
        bindHolder((HomeworkHolder) holder, (IndexCourse) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @SuppressLint("SetTextI18n")
    protected void bindHolder(@NotNull final HomeworkHolder holder,
                              @NotNull final IndexCourse item) {
        holder.getPicView().setImageURI(item.getImage());
        // The published value is wrapped in a Joda-Time DateTime and printed in the default time
        // zone with the year-month-day pattern.
        holder.getDateView().setText(new DateTime(item.getPublished()).toString("yyyy-MM-dd"));
        holder.getLevelNameView().setText(item.getLevelName());
        holder.getTitleView().setText(item.getTitleEn());
        holder.getSubtitleView().setText(item.getTitle());
        holder.getRatingBar().setProgress(item.getStar());

        if (item.getFinished()) {
            holder.getDoneFlagView().setVisibility(View.VISIBLE);
            holder.getDoneFlagView().setImageResource(R.drawable.yjr_learn_homework_ic_completed);
        } else {
            holder.getDoneFlagView().setVisibility(View.GONE);
        }

        // This comparison is null-safe, so a null type takes the else branch. Non-homework rows
        // hide ranking and count with INVISIBLE, so those views keep their space and the row
        // layout does not shift.
        if (Intrinsics.areEqual("HOMEWORK", item.getType())) {
            holder.getRankingView().setVisibility(View.VISIBLE);
            holder.getDoneCountView().setVisibility(View.VISIBLE);
            // For example, 12 finished out of 30 users shows the label followed by 12/30.
            String result = "已完成人数：" + item.getCountFinished() + "/" + item.getCountUser();
            holder.getDoneCountView().setText(result);
        } else {
            holder.getRankingView().setVisibility(View.INVISIBLE);
            holder.getDoneCountView().setVisibility(View.INVISIBLE);
        }

        ViewClickKt.onViewClick(holder.itemView, new Function0<Unit>() {
            public Unit invoke() {
                openHomeworkInfo();
                return Unit.INSTANCE;
            }

            private void openHomeworkInfo() {
                HomeworkInfoActivity.Companion companion = HomeworkInfoActivity.Companion;
                Context context = holder.itemView.getContext();
                // Throws if the row has no context, before the detail screen is launched with the
                // item's id.
                Intrinsics.checkExpressionValueIsNotNull(context, "holder.itemView.context");
                companion.launch(context, item.getId());
            }
        });

        ViewClickKt.onViewClick(holder.getRankingView(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openRankingList();
                return Unit.INSTANCE;
            }

            private void openRankingList() {
                HomeworkRankingListActivity.companion.start(
                        holder.itemView.getContext(), item.getId());
            }
        });
    }
}
