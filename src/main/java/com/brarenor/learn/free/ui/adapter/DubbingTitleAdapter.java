/*
 * Binds a one-line section title on the dubbing screen. createHolder inflates the dubbing title
 * layout into a DubbingTitleViewHolder, and bindItem copies the DubbingActTitleBean's title into
 * its single text view. The binder has no callbacks and no state; onBindViewHolder only casts the
 * untyped holder and item before delegating.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.model.DubbingActTitleBean;

import kotlin.jvm.internal.Intrinsics;
import me.drakeet.multitype.ItemViewBinder;

public final class DubbingTitleAdapter extends ItemViewBinder {
    protected DubbingTitleViewHolder createHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_dubbing_title, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "LayoutInflater.from(pare…ing_title, parent, false)");
        return new DubbingTitleViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        // These casts depend on this binder being registered for DubbingActTitleBean items.
        bindItem((DubbingTitleViewHolder) viewHolder, (DubbingActTitleBean) obj);
    }

    protected void bindItem(DubbingTitleViewHolder dubbingTitleViewHolder, DubbingActTitleBean dubbingActTitleBean) {
        Intrinsics.checkParameterIsNotNull(dubbingTitleViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(dubbingActTitleBean, "item");
        // Setting the text on every bind overwrites whatever title a recycled holder showed
        // before.
        dubbingTitleViewHolder.getTextView().setText(dubbingActTitleBean.getTitle());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }
}
