/*
 * Binds per-user rows of a ranking list from HRLUserDataBean items, showing the rank, nickname,
 * avatar and a done or undone mark taken from the item's course. Only finished entries show a
 * publish time and get a click that passes the item to the callback given at construction;
 * unfinished rows have their click listener cleared. The row background shape depends on the
 * item's list position: top, bottom, centre or single.
 */
package com.brarenor.learn.homework.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.offline.R;
import com.brarenor.learn.homework.bean.HRLUserDataBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import me.drakeet.multitype.ItemViewBinder;

/**
 * @description 用户数据条目适配器，仅已完成的条目可点击
 */
public final class RankUserDataAdapter extends ItemViewBinder {

    /**
     * Callback run with the tapped item; it is the only path by which clicks leave this adapter,
     * and it is fixed for the adapter's lifetime.
     */
    private final Function1<HRLUserDataBean, Unit> itemClick;


    public RankUserDataAdapter(Function1<? super HRLUserDataBean, Unit> itemClick) {
        Intrinsics.checkParameterIsNotNull(itemClick, "itemClick");
        // Narrowing from ? super HRLUserDataBean is sound because the callback is only invoked
        // with HRLUserDataBean items.
        this.itemClick = (Function1<HRLUserDataBean, Unit>) itemClick;
    }

    protected UserDataViewHolder createUserDataViewHolder(LayoutInflater inflater,
                                                          ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View contentView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.yjr_learn_homework_item_hrl_user_data, parent, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) contentView, "LayoutInflater.from(pare…user_data, parent, false)");
        return new UserDataViewHolder(contentView);
    }

    protected void bindUserData(final UserDataViewHolder holder,
                                final HRLUserDataBean item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // String.valueOf turns the rank into text, so a rank of 3 shows as 3.
        holder.getRank().setText(String.valueOf(item.getCourse().getRank()));
        // String.valueOf means a null nickname shows as the text null instead of failing.
        holder.getText1().setText(String.valueOf(item.getCourse().getNickname()));
        holder.getAvatar().setImageURI(item.getCourse().getAvatar());
        if (item.getCourse().getFinished()) {
            holder.getDoneFlag().setImageResource(R.drawable.yjr_learn_homework_ic_completed);
            // Made visible again here because the unfinished branch hides it, and the row may be
            // recycled from an unfinished one.
            holder.getText2().setVisibility(View.VISIBLE);
            // 发布时间无法解析时显示为空
            org.joda.time.DateTime published = null;
            try {
                // Joda-Time's Object constructor accepts the publish value in any form it has a
                // converter for; an unsupported or malformed value throws and is caught, so the
                // row still binds.
                published = new org.joda.time.DateTime(item.getCourse().getPublished());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (published != null) {
                // Formatted as month-day and hour:minute in the default time zone, with no year.
                holder.getText2().setText(published.toString("MM-dd HH:mm"));
            } else {
                // Cleared explicitly so a recycled row does not keep the previous entry's time.
                holder.getText2().setText("");
            }
            // The click is wired through debounceClicks with the final item captured, so the
            // callback receives the entry this row shows now.
            DebouncedClickKt.debounceClicks(holder.getBackground(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onItemClick();
                    return Unit.INSTANCE;
                }

                void onItemClick() {
                    itemClick.invoke(item);
                }
            });
        } else {
            holder.getDoneFlag().setImageResource(R.drawable.yjr_learn_homework_ic_undone);
            // INVISIBLE keeps the time's space, so unfinished rows stay laid out like finished
            // ones.
            holder.getText2().setVisibility(View.INVISIBLE);
            // Clears the click listener so an unfinished row recycled from a finished one does not
            // keep forwarding taps through it.
            holder.getBackground().setOnClickListener((View.OnClickListener) null);
        }
        // A null position type throws NullPointerException in the switch, and a value outside
        // these four cases leaves whatever background the recycled row last had.
        switch (item.getListPosType()) {
            case TOP:
                holder.getBackground().setBackgroundResource(R.drawable.yjr_pub_shape_write_radius_10_only_top);
                break;
            case BOTTOM:
                holder.getBackground().setBackgroundResource(R.drawable.yjr_pub_shape_write_radius_10_only_bottom);
                break;
            case CENTER:
                holder.getBackground().setBackgroundResource(R.color.yjr_pub_pure_write);
                break;
            case SINGLE:
                holder.getBackground().setBackgroundResource(R.drawable.yjr_pub_shape_write_radius_10);
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object dataObj) {
        // The casts throw ClassCastException if this binder is paired with another item or holder
        // type.
        bindUserData((UserDataViewHolder) viewHolder, (HRLUserDataBean) dataObj);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createUserDataViewHolder(inflater, parent);
    }

}
