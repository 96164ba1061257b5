/*
 * Binds one SingleAnimation entry of the horizontal episode strip: its image, its English title
 * coloured by whether it is the one playing, an emptied play count, and a tap on the picture that
 * reports the entry's index through itemClick.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.offline.R;
import com.brarenor.learn.model.SingleAnimation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import me.drakeet.multitype.ItemViewBinder;

public final class SingleAnimationAdapter extends ItemViewBinder {
    private final Function1<Integer, Unit> itemClick;

    public SingleAnimationAdapter(Function1<? super Integer, Unit> itemClick) {
        super();

        this.itemClick = (Function1<Integer, Unit>) itemClick;
    }

    protected SingleAnimationHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.yjr_learn_free_item_animation_more_anim_item, parent, false);
        return new SingleAnimationHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((SingleAnimationHolder) holder, (SingleAnimation) item);
    }

    protected void bindItem(SingleAnimationHolder holder, SingleAnimation item) {
        holder.getPicture().setImageURI(item.getImage());
        holder.getTitle().setText(item.getTitleEn());
        // Both branches set a colour because holders are recycled; without the else branch a gray
        // entry could keep the highlight left by an earlier playing entry.
        if (item.isPlay()) {
            holder.getTitle().setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.yjr_pub_main_highlight));
        } else {
            holder.getTitle().setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.yjr_pub_text_gray_333));
        }
        // The position is read when the tap happens, not at bind time, so it follows the holder if
        // entries shift; in the strip built by MoreAnimationAdapter a tap at position 3 reports
        // index 2.
        ViewClickKt.onViewClick(holder.getPicture(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                reportItemClick();
                return Unit.INSTANCE;
            }

            public final void reportItemClick() {
                // the first list entry is a divider, so the item index is one less
                itemClick.invoke(Integer.valueOf(SingleAnimationAdapter.this.getPosition(holder) - 1));
            }
        });
        // The play count view is cleared on every bind, so entries in this strip never show a
        // count.
        holder.getPlayCount().setText("");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }
}
