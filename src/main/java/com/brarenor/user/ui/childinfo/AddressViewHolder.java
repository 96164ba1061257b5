/*
 * Wraps one inflated address row. The constructor finds its tvAddressName TextView once and stores
 * it, so each bind reuses that reference instead of searching the row again.
 */
package com.brarenor.user.ui.childinfo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.offline.R;

import kotlin.jvm.internal.Intrinsics;

public final class AddressViewHolder extends RecyclerView.ViewHolder {
   private final TextView nameView;

   public final TextView getNameView() {
      return this.nameView;
   }

   public AddressViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkParameterIsNotNull(itemView, "itemView");
      View view = itemView.findViewById(R.id.tvAddressName);
      Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tvAddressName)");
      this.nameView = (TextView)view;
   }
}
