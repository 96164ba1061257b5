/*
 * Binds section header rows in a multi-type list. It inflates the module title layout into a
 * ModuleTitleViewHolder, and on bind it shows an HLTitleBean's title and its course count.
 */
package com.brarenor.learn.homework.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.offline.R;
import com.brarenor.learn.homework.bean.HLTitleBean;

import kotlin.jvm.internal.Intrinsics;
import me.drakeet.multitype.ItemViewBinder;

/**
 * @description 模块标题适配器，显示标题与课程数量
 */
public final class ModuleTitleAdapter extends ItemViewBinder {

    protected ModuleTitleViewHolder createTitleViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Uses the parent's context and does not attach the row, leaving attachment to the
        // RecyclerView; the inflater argument is only null-checked.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yjr_learn_homework_item_hl_title, parent, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) contentView, "LayoutInflater.from(pare…_hl_title, parent, false)");
        return new ModuleTitleViewHolder(contentView);
    }

    protected void bindTitleItem(ModuleTitleViewHolder holder, HLTitleBean item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        holder.getTitle().setText(item.getTitle());
        // The count is wrapped in a fixed Chinese phrase and concatenated unchanged, so a count of
        // 5 shows as 共5个课程.
        holder.getCount().setText("共" + item.getCount() + "个课程");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object dataObj) {
        // Both casts throw ClassCastException if this binder receives a holder or item of another
        // type.
        bindTitleItem((ModuleTitleViewHolder) viewHolder, (HLTitleBean) dataObj);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createTitleViewHolder(inflater, parent);
    }

}
