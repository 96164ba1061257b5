package com.brarenor.base.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.R;

import d.d.b.j;

public final class WidthDividerAdapter extends e.a.a.e_2 {

  protected WidthDividerHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    j.b(inflater, "inflater");
    j.b(parent, "parent");
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yjr_pub_item_width_divider, parent, false);
    j.a(itemView, "LayoutInflater.from(pare…h_divider, parent, false)");
    return new WidthDividerHolder(itemView);
  }

  protected void bindWidthDivider(WidthDividerHolder holder, WidthDividerBean item) {
    j.b(holder, "holder");
    j.b(item, "item");
    ConstraintSet constraintSet = new ConstraintSet();
    // Cloning first keeps the layout's other constraints. Only the width of R.id.space is changed.
    constraintSet.a(holder.getContainer());
    constraintSet.c(R.id.space, com.qmuiteam.qmui.b.c_2.a(holder.getContainer().getContext(), item.getWidthDp()));
    // The new width takes effect on the recycled row only once it is applied back.
    constraintSet.b(holder.getContainer());
  }

  @Override public RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup parent) {
    return this.createHolder(inflater, parent);
  }

  /**
   * Assumes only WidthDividerBean items reach this adapter. Any other type throws
   * ClassCastException.
   */
  @Override public void a(RecyclerView.ViewHolder h,Object o){
    this.bindWidthDivider((WidthDividerHolder)h,(WidthDividerBean)o);
  }
}
