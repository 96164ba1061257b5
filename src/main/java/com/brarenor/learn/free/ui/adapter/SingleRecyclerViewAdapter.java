/*
 * Binds a list row that itself contains a horizontal list of recent users. createHolder inflates
 * the row with its nested RecyclerView, and bindItem passes the DBIndexAdapterLatelyUserListBean
 * to SingleRecyclerViewHolder.bind, which rebuilds the inner list. The binder keeps no state of
 * its own.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.model.DBIndexAdapterLatelyUserListBean;

import kotlin.jvm.internal.Intrinsics;
import me.drakeet.multitype.ItemViewBinder;

public final class SingleRecyclerViewAdapter extends ItemViewBinder {
    protected SingleRecyclerViewHolder createHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_single_recyclerview, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "LayoutInflater.from(pare…yclerview, parent, false)");
        return new SingleRecyclerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        // These casts depend on this binder being registered for DBIndexAdapterLatelyUserListBean
        // items.
        bindItem((SingleRecyclerViewHolder) viewHolder, (DBIndexAdapterLatelyUserListBean) obj);
    }

    protected void bindItem(SingleRecyclerViewHolder singleRecyclerViewHolder, DBIndexAdapterLatelyUserListBean dBIndexAdapterLatelyUserListBean) {
        Intrinsics.checkParameterIsNotNull(singleRecyclerViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(dBIndexAdapterLatelyUserListBean, "item");
        // The inner list is left entirely to the holder, which owns the nested adapter and its
        // items.
        singleRecyclerViewHolder.bind(dBIndexAdapterLatelyUserListBean);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }
}
