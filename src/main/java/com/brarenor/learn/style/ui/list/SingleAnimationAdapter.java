/*
 * Binds SingleAnimation items as rows of an animation list in a multitype RecyclerView and
 * forwards row clicks to a callback given at construction. Each row shows an image, two titles and
 * a playing state. onCreateViewHolder inflates the row into an AnimationViewHolder.
 * onBindViewHolder casts the holder and item and calls bindAnimation, which fills the views and
 * attaches the click handler. Besides the callback, the only state is what each bind writes into
 * the holder.
 */
package com.brarenor.learn.style.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.learn.model.SingleAnimation;
import com.brarenor.offline.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * @Description : 动画 adapter
 */

public final class SingleAnimationAdapter extends me.drakeet.multitype.ItemViewBinder {
    /**
     * Callback supplied by the caller. Each click on an item passes it the value of getPosition(holder).
     */
    private final Function1<Integer, Unit> itemClick;
    public SingleAnimationAdapter(Function1<? super Integer, Unit> itemClick) {
        super();
        // The wildcard type is narrowed by an unchecked cast; the callback is only ever invoked
        // with Integer positions.
        this.itemClick = (Function1<Integer, Unit>) itemClick;
    }
    protected AnimationViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yjr_learn_style_item_animation_list, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare…tion_list, parent, false)");
        return new AnimationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        this.bindAnimation((AnimationViewHolder)holder, (SingleAnimation)item);
    }

    protected void bindAnimation(AnimationViewHolder holder, SingleAnimation item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        holder.getPicture().setImageURI(item.getImage());
        holder.getTitleEn().setText(item.getTitleEn());
        holder.getTitle().setText(item.getTitle());
        // Both branches set the background, the status colour and the status text, because
        // recycled holders keep the values of the item they last showed. Dropping the else branch
        // would leave a stale playing highlight on reused rows.
        if (item.isPlay()) {
            holder.getRootView().setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.yjr_pub_pure_write_transparent_20));
            holder.getStatusText().setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.yjr_pub_main_highlight));
            holder.getStatusText().setText("正在播放");
        } else {
            holder.getRootView().setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.yjr_pub_transparent));
            holder.getStatusText().setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.yjr_pub_text_gray_999));
            holder.getStatusText().setText("");
        }

        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        // Reports the clicked item's adapter position
        ViewClickKt.onViewClick(itemView, () -> {
            this.itemClick.invoke(this.getPosition(holder));
            return Unit.INSTANCE;
        });
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return this.createItemHolder(inflater, group);
    }
}
