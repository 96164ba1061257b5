/*
 * MultiType binder for horizontal gap items: it inflates a ConstraintLayout row and, on each bind,
 * sets the width of the space view to the bean's dp value converted to pixels. It changes no
 * color.
 */
package com.brarenor.base.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import kotlin.jvm.internal.Intrinsics;

public final class WidthDividerAdapter extends me.drakeet.multitype.ItemViewBinder {

  protected WidthDividerHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    // Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yjr_pub_item_width_divider, parent, false);
    Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare…h_divider, parent, false)");
    return new WidthDividerHolder(itemView);
  }

  protected void bindWidthDivider(WidthDividerHolder holder, WidthDividerBean item) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    Intrinsics.checkParameterIsNotNull(item, "item");
    ConstraintSet constraintSet = new ConstraintSet();
    // Cloning the current constraints means applyTo changes only the width.
    constraintSet.clone(holder.getContainer());
    constraintSet.constrainWidth(R.id.space, QMUIDisplayHelper.dp2px(holder.getContainer().getContext(), item.getWidthDp()));
    constraintSet.applyTo(holder.getContainer());
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return this.createHolder(inflater, parent);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder h,Object o){
    // The casts require that this binder is registered only for WidthDividerBean items.
    this.bindWidthDivider((WidthDividerHolder)h,(WidthDividerBean)o);
  }
}
