package com.brarenor.learn.free.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.model.SingleAnimation;

import d.d.a.a_2;
import d.d.a.b_2;
import d.m;
import e.a.a.e_2;

/**
 * Binds one animation of the horizontal strip inside the more-animations entry. Clicks report the
 * animation's index to itemClick.
 */
public final class SingleAnimationAdapter extends e_2 {
    private final b_2<Integer, m> itemClick;

    public SingleAnimationAdapter(b_2<? super Integer, m> itemClick) {
        super();

        // The cast only narrows the generic type, and the same object is kept.
        this.itemClick = (b_2<Integer, m>) itemClick;
    }

    protected SingleAnimationHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView =  LayoutInflater.from(parent.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_animation_more_anim_item, parent, false);
        return new SingleAnimationHolder(itemView);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, Object item) {
        bindItem((SingleAnimationHolder) holder, (SingleAnimation) item);
    }

    protected void bindItem(SingleAnimationHolder holder, SingleAnimation item) {
        holder.getPicture().setImageURI(item.getImage());
        holder.getTitle().setText(item.getTitleEn());
        // The highlight colour marks the animation that is playing. The gray branch is needed so a
        // reused holder loses an earlier highlight.
        if (item.isPlay()) {
            holder.getTitle().setTextColor(ContextCompat.c(holder.itemView.getContext(), AppRes.Color2.yjr_pub_main_highlight));
        } else {
            holder.getTitle().setTextColor(ContextCompat.c(holder.itemView.getContext(), AppRes.Color2.yjr_pub_text_gray_333));
        }
        ViewClickKt.onViewClick(holder.getPicture(), new a_2<m>() {
            @Override
            public m a() {
                b();
                return m.a;
            }

            public final void b() {
                // the first list entry is a divider, so the item index is one less
                itemClick.a(Integer.valueOf(SingleAnimationAdapter.this.a(holder) - 1));
            }
        });
        holder.getPlayCount().setText("");
    }

    @Override
    public RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }
}
