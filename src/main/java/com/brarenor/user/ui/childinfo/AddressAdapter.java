package com.brarenor.user.ui.childinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.user.R;
import com.brarenor.user.bean.AreaBean;

import d.d.b.j;
import d.d.b.k;
import d.m;

/**
 * Renders each AreaBean as one name row and hands taps on that name to the callback given at
 * construction.
 */
public final class AddressAdapter extends e.a.a.e_2 {
   private final d.d.a.b_2<AreaBean, m> itemClick;

   protected AddressViewHolder createItemView(LayoutInflater inflater, ViewGroup parent) {
      j.b(inflater, "inflater");
      j.b(parent, "parent");
      View view = inflater.inflate(R.layout.yjr_user_item_choose_item, parent, false);
      j.a(view, "inflater.inflate(R.layou…oose_item, parent, false)");
      return new AddressViewHolder(view);
   }

   protected void bindItem(AddressViewHolder holder, final AreaBean item) {
      j.b(holder, "holder");
      j.b(item, "item");
      holder.getNameView().setText((CharSequence)item.getName());
      final class ItemClick extends k implements d.d.a.a_2 {
         ItemClick() {
            super(0);
         }

         @Override
         public Object a() {
            this.onClick();
            return m.a;
         }

         public final void onClick() {
            AddressAdapter.this.itemClick.a(item);
         }
      }

      // Only the name view takes taps. The listener is set again on every bind, so a recycled
      // holder reports the item it now shows, not an older one.
      ViewClickKt.onViewClick((View)holder.getNameView(), (d.d.a.a_2)(new ItemClick()));
   }

   public AddressAdapter(d.d.a.b_2<? super AreaBean, m> click) {
      super();
      j.b(click, "click");
      // Stored once; every row of this adapter reports to this same callback.
      this.itemClick = (d.d.a.b_2<AreaBean, m>) click;
   }

   @Override
   public RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup group) {
      return (RecyclerView.ViewHolder)this.createItemView(inflater, group);
   }

   @Override
   public void a(RecyclerView.ViewHolder holder, Object item) {
      this.bindItem((AddressViewHolder)holder, (AreaBean)item);
   }
}
