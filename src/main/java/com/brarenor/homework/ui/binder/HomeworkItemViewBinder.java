/*
 * Binds one HomeworkBean into a past-homework row of a multitype list. onCreateViewHolder inflates
 * the row, and ViewHolder looks up its views once. onBindViewHolder, which runs again each time a
 * recycled holder shows another row, then only sets values: the picture, titles, publish day,
 * completed mark, and a click that opens that homework by its id.
 */
package com.brarenor.homework.ui.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.homework.bean.HomeworkBean;
import com.brarenor.learn.ui.homework.HomeworkInfoActivity;
import com.brarenor.offline.R;

import kotlin.jvm.internal.Intrinsics;
import me.drakeet.multitype.ItemViewBinder;

import org.joda.time.DateTime;

/**
 * One past homework row: picture, titles, publish day and the completed flag. A tap opens the
 * homework.
 */
public final class HomeworkItemViewBinder extends ItemViewBinder<HomeworkBean, HomeworkItemViewBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // These checks throw at once if the adapter passes a null inflater or parent.
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Passing false leaves attaching to the list, so the row is not added to parent here.
        return new ViewHolder(inflater.inflate(R.layout.yjr_homework_item_past_homework, parent, false));
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final HomeworkBean item) {
        holder.pic.setImageURI(item.getImage());
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSubtitle());
        // The published value is read as a joda DateTime and shown as year-month-day, dropping the
        // time of day.
        holder.date.setText(new DateTime(item.getPublished()).toString("yyyy-MM-dd"));
        // Both branches are needed because holders are recycled; a row reused after a completed
        // one would otherwise keep the mark.
        holder.completed.setVisibility(item.getCompleted() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> HomeworkInfoActivity.Companion.launch(v.getContext(), item.getHomeworkId()));
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView pic;
        final TextView title;
        final TextView subtitle;
        final TextView date;
        final ImageView completed;

        ViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.sdvPic);
            title = itemView.findViewById(R.id.tvTitle);
            subtitle = itemView.findViewById(R.id.tvSubtitle);
            date = itemView.findViewById(R.id.tvDate);
            completed = itemView.findViewById(R.id.imavComplete);
        }
    }
}
