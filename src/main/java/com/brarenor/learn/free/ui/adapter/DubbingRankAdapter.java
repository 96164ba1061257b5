/*
 * Binds one ranked user row in a dubbing ranking list. It keeps three callbacks: one for the like
 * area, one for the whole row and one for the avatar. On each bind it hands them, together with
 * the DubbingIndexUserBean, to DubbingRankViewHolder.bind, which does all the view work.
 * createHolder inflates the rank row layout, and onBindViewHolder casts the untyped holder and
 * item before calling bindItem.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.model.DubbingIndexUserBean;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import me.drakeet.multitype.ItemViewBinder;

public final class DubbingRankAdapter extends ItemViewBinder {
    /**
     * Each callback receives the row's adapter position at the moment of the tap, plus the bound
     * user item.
     */
    private final Function2<Integer, DubbingIndexUserBean, Unit> avatarClick;
    private final Function2<Integer, DubbingIndexUserBean, Unit> greatClick;
    private final Function2<Integer, DubbingIndexUserBean, Unit> itemClick;

    public DubbingRankAdapter(Function2<? super Integer, ? super DubbingIndexUserBean, Unit> greatClick, Function2<? super Integer, ? super DubbingIndexUserBean, Unit> itemClick, Function2<? super Integer, ? super DubbingIndexUserBean, Unit> avatarClick) {
        super();
        Intrinsics.checkParameterIsNotNull(greatClick, "greatClick");
        Intrinsics.checkParameterIsNotNull(itemClick, "itemClick");
        Intrinsics.checkParameterIsNotNull(avatarClick, "avatarClick");
        // These casts narrow the wildcard types so the fields can be passed on. The holder only
        // ever calls them with an Integer position and a DubbingIndexUserBean.
        this.greatClick = (Function2<Integer, DubbingIndexUserBean, Unit>) greatClick;
        this.itemClick = (Function2<Integer, DubbingIndexUserBean, Unit>) itemClick;
        this.avatarClick = (Function2<Integer, DubbingIndexUserBean, Unit>) avatarClick;
    }

    protected DubbingRankViewHolder createHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_dubbing_rank, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "LayoutInflater.from(pare…bing_rank, parent, false)");
        return new DubbingRankViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        bindItem((DubbingRankViewHolder) viewHolder, (DubbingIndexUserBean) obj);
    }

    protected void bindItem(DubbingRankViewHolder dubbingRankViewHolder, DubbingIndexUserBean dubbingIndexUserBean) {
        Intrinsics.checkParameterIsNotNull(dubbingRankViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(dubbingIndexUserBean, "item");
        // All binding, including the click wiring, happens in the holder, so each callback is
        // paired with that holder's current position.
        dubbingRankViewHolder.bind(dubbingIndexUserBean, this.greatClick, this.itemClick, this.avatarClick);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }
}
