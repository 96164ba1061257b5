/*
 * Binds a row that shows how many episodes an AnimationInfoMoreAnimBean lists, above a horizontal
 * strip of those episodes. One MultiTypeAdapter and one Items list are created in the constructor
 * and reused for every row this binder binds, so the most recent bind decides what the strip
 * holds. Each bind fills the list as a divider, the episodes, then another divider, which is why
 * SingleAnimationAdapter subtracts one from a position before reporting a click through itemClick.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.base.item.WidthDividerAdapter;
import com.brarenor.base.item.WidthDividerBean;
import com.brarenor.offline.R;
import com.brarenor.learn.free.bean.AnimationInfoMoreAnimBean;
import com.brarenor.learn.model.SingleAnimation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public final class MoreAnimationAdapter extends ItemViewBinder {
    private final Function0<Unit> allAnimListClick;
    private final Function1<Integer, Unit> itemClick;
    private final MultiTypeAdapter adapter;
    private final Items items;

    public MoreAnimationAdapter(Function0<Unit> allAnimListClick, Function1<? super Integer, Unit> itemClick) {
        super();

        this.allAnimListClick = allAnimListClick;
        this.itemClick = (Function1<Integer, Unit>) itemClick;
        this.adapter = new MultiTypeAdapter();
        this.items = new Items();
    }

    /**
     * Inflates from the parent's context rather than the passed inflater, with attachToRoot false
     * because the RecyclerView attaches the row itself.
     */
    protected MoreAnimationHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.yjr_learn_free_item_animation_more_anim, parent, false);
        return new MoreAnimationHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((MoreAnimationHolder) holder, (AnimationInfoMoreAnimBean) item);
    }

    protected void bindItem(MoreAnimationHolder holder, AnimationInfoMoreAnimBean item) {
        // The count is the size of the detail list, so a list of 12 entries puts the number 12
        // inside the label text.
        holder.getMoreAnimLabel().setText("共" + item.getDetail().getList().size() + "集");
        ViewClickKt.onViewClick(holder.getMoreAnimLabel(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openAllAnimations();
                return Unit.INSTANCE;
            }

            public final void openAllAnimations() {
                allAnimListClick.invoke();
            }
        });
        // false keeps the order unreversed.
        holder.getRecyclerView().setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        holder.getRecyclerView().setAdapter(adapter);
        adapter.setItems(this.items);
        adapter.register(SingleAnimation.class, new SingleAnimationAdapter(itemClick));
        adapter.register(WidthDividerBean.class, new WidthDividerAdapter());

        // Clearing first keeps a rebind from appending a second copy; with 3 episodes the list
        // becomes divider, 3 episodes, divider, 5 entries in all, with the episodes at positions 1
        // to 3.
        this.items.clear();
        this.items.add(new WidthDividerBean(15));
        for (SingleAnimation item2 :item.getDetail().getList()) {
            this.items.add(item2);
        }
        this.items.add(new WidthDividerBean(15));
        adapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }
}
