/*
 * Binds one SingleAnimation into a recommendation row: onCreateViewHolder inflates the row and
 * wraps it in an AnimationItemHolder, and onBindViewHolder fills the picture and both titles,
 * hides the play count and makes a tap on the whole row call the constructor's callback with that
 * row's position.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.offline.R;
import com.brarenor.learn.model.SingleAnimation;

import org.jetbrains.annotations.NotNull;

import me.drakeet.multitype.ItemViewBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AnimationRecommendAdapter extends ItemViewBinder<SingleAnimation, AnimationItemHolder> {

    private final Function1<Integer, Unit> itemClick;

    public AnimationRecommendAdapter(@NotNull Function1<? super Integer, Unit> itemClick) {
        super();
        // The cast drops the ? super wildcard so invoke can be called with an Integer, which any
        // function accepting a supertype of Integer also takes.
        this.itemClick = (Function1<Integer, Unit>) itemClick;
    }

    @NotNull
    @Override
    protected AnimationItemHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row gets the layout params that parent would give it.
        View view = inflater.from(parent.getContext()).inflate(R.layout.yjr_learn_free_item_animation_recommend, parent, false);
        return new AnimationItemHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NotNull final AnimationItemHolder holder, @NotNull SingleAnimation item) {
        holder.getPicture().setImageURI(item.getImage());
        holder.getTitle1().setText(item.getTitleEn());
        holder.getTitle2().setText(item.getTitle());
        // INVISIBLE rather than GONE keeps the play count's space, so this row is laid out the
        // same as rows that do show it.
        holder.getPlayCount().setVisibility(View.INVISIBLE);
        ViewClickKt.onViewClick(holder.itemView, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openItem();
                return Unit.INSTANCE;
            }

            private void openItem() {
                // getPosition(holder) is evaluated when the tap happens, not when the row is bound.
                itemClick.invoke(getPosition(holder));
            }
        });
    }
}
