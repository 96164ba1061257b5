/*
 * Binds a dubbing work entry into a row that shows the author's avatar, nickname, publish time
 * with play count, and a like count with its icon. The row layout is fixed in layoutId. Taps on
 * the like area go to the greatClick callback with the row position and the item; the binder
 * changes no counts itself.
 */
package com.brarenor.learn.free.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.model.ApiMixingIndex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.joda.time.DateTime;

/**
 * @className WorkAdapter
 * @package com.brarenor.learn.free.ui.adapter
 */
public final class WorkAdapter extends me.drakeet.multitype.ItemViewBinder<ApiMixingIndex, WorkViewHolder> {

    private final int layoutId = AppRes.Layout.yjr_learn_free_item_duubing_work_head;

    private final Function2<Integer, ApiMixingIndex, Unit> greatClick;

    public WorkAdapter(Function2<? super Integer, ? super ApiMixingIndex, Unit> greatClick) {
        super();
        this.greatClick = (Function2<Integer, ApiMixingIndex, Unit>) greatClick;
    }

    @Override
    protected WorkViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new WorkViewHolder(view);
    }

    public final Function2<Integer, ApiMixingIndex, Unit> getGreatClick() {
        return greatClick;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindViewHolder(WorkViewHolder holder, ApiMixingIndex item) {
        holder.getAvatar().setImageURI(item.getAvatar());
        holder.getNameText().setText(item.getNickname());
        // Joins the publish time formatted as month-day hour:minute, a space, the play count and a
        // fixed suffix; with 120 plays the text is the formatted time, a space, 120 and the
        // suffix.
        holder.getInfoText().setText(
                new DateTime(item.getPublishTime()).toString("MM-dd HH:mm") + " " + item.getPlays() + "次播放");

        holder.getGreatCountText().setText(String.valueOf(item.getCountGreat()));
        // A liked item gets the second icon and an unliked item the first.
        holder.getGreatIcon().setImageResource(item.getGreat()
                ? AppRes.Drawable2.yjr_pub_ic_work_like_2
                : AppRes.Drawable2.yjr_pub_ic_work_like_1
        );
        DebouncedClickKt.debounceClicks(holder.getGreatClickArea(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The position is read at tap time, and the call goes through getGreatClick to the
                // same callback that was passed to the constructor.
                getGreatClick().invoke(WorkAdapter.this.getPosition(holder), item);
                return Unit.INSTANCE;
            }
        });
    }
}
