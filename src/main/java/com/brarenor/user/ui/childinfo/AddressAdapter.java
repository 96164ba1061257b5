/*
 * Shows each AreaBean of a MultiType list as one row holding its name, and reports a tap on that
 * name to the callback given at construction. The library's onCreateViewHolder and
 * onBindViewHolder hooks hand off to createItemView and bindItem. The holder's name TextView both
 * shows the text and carries the click handler, so the callback receives the bean bound to that
 * row.
 */
package com.brarenor.user.ui.childinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.offline.R;
import com.brarenor.user.bean.AreaBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.drakeet.multitype.ItemViewBinder;

public final class AddressAdapter extends ItemViewBinder<AreaBean, AddressViewHolder> {
   /**
    * Receives the tapped bean. The constructor casts its wider `? super AreaBean` argument to this
    * exact type.
    */
   private final Function1<AreaBean, Unit> itemClick;

   protected AddressViewHolder createItemView(LayoutInflater inflater, ViewGroup parent) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      // Inflated with attachToRoot false because RecyclerView attaches the row itself.
      View view = inflater.inflate(R.layout.yjr_user_item_choose_item, parent, false);
      Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…oose_item, parent, false)");
      return new AddressViewHolder(view);
   }

   protected void bindItem(AddressViewHolder holder, final AreaBean item) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      Intrinsics.checkParameterIsNotNull(item, "item");
      holder.getNameView().setText((CharSequence)item.getName());
      // Each bind creates a new ItemClick that captures this bind's item, so a recycled holder
      // reports the bean it now shows.
      final class ItemClick extends Lambda implements Function0 {
         ItemClick() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.onClick();
            return Unit.INSTANCE;
         }

         public final void onClick() {
            AddressAdapter.this.itemClick.invoke(item);
         }
      }

      ViewClickKt.onViewClick((View)holder.getNameView(), (Function0)(new ItemClick()));
   }

   public AddressAdapter(Function1<? super AreaBean, Unit> click) {
      super();
      Intrinsics.checkParameterIsNotNull(click, "click");
      this.itemClick = (Function1<AreaBean, Unit>) click;
   }

   @Override
   protected AddressViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
      return this.createItemView(inflater, group);
   }

   @Override
   protected void onBindViewHolder(AddressViewHolder holder, AreaBean item) {
      this.bindItem(holder, item);
   }
}
