package com.brarenor.learn.free.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.base.item.WidthDividerAdapter;
import com.brarenor.base.item.WidthDividerBean;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.bean.AnimationInfoMoreAnimBean;
import com.brarenor.learn.model.SingleAnimation;

import d.d.a.a_2;
import d.d.a.b_2;
import d.m;
import e.a.a.e_2;
import e.a.a.f_2;
import e.a.a.h_2;

/**
 * Binds the more-animations entry, which has a count label and a nested horizontal list of the
 * detail's animations.
 */
public final class MoreAnimationAdapter extends e_2 {
    private final a_2<m> allAnimListClick;
    private final b_2<Integer, m> itemClick;
    /**
     * One nested adapter and one item list serve every holder this adapter binds.
     */
    private final h_2 adapter;
    private final f_2 items;

    public MoreAnimationAdapter(a_2<m> allAnimListClick, b_2<? super Integer, m> itemClick) {
        super();

        this.allAnimListClick = allAnimListClick;
        this.itemClick = (b_2<Integer, m>) itemClick;
        this.adapter = new h_2();
        this.items = new f_2();
    }

    protected MoreAnimationHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView =  LayoutInflater.from(parent.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_animation_more_anim, parent, false);
        return new MoreAnimationHolder(itemView);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, Object item) {
        bindItem((MoreAnimationHolder) holder, (AnimationInfoMoreAnimBean) item);
    }

    protected void bindItem(MoreAnimationHolder holder, AnimationInfoMoreAnimBean item) {
        // The count comes from the list size, so an empty list shows 0.
        holder.getMoreAnimLabel().setText("共" + item.getDetail().getList().size() + "集");
        ViewClickKt.onViewClick(holder.getMoreAnimLabel(), new a_2<m>() {
            @Override
            public m a() {
                b();
                return m.a;
            }

            public final void b() {
                allAnimListClick.a();
            }
        });
        // Orientation 0 is horizontal, and false keeps the order unreversed.
        holder.getRecyclerView().setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), 0, false));
        holder.getRecyclerView().setAdapter(adapter);
        adapter.a(this.items);
        adapter.a(SingleAnimation.class, new SingleAnimationAdapter(itemClick));
        adapter.a(WidthDividerBean.class, new WidthDividerAdapter());

        // Entries are rebuilt from scratch on each bind as a divider, every animation in order,
        // then a divider. Three animations give five entries. The leading divider is why
        // SingleAnimationAdapter subtracts one.
        this.items.clear();
        this.items.add(new WidthDividerBean(15));
        for (SingleAnimation item2 :item.getDetail().getList()) {
            this.items.add(item2);
        }
        this.items.add(new WidthDividerBean(15));
        // A full refresh is used because the whole list was replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }
}
