/*
 * Binds String list items to an encouragement-tip card inflated into an EncourageTipViewHolder.
 * The binder is raw-typed, so onBindViewHolder casts the holder and item itself before handing
 * them to bindTip.
 */
package com.brarenor.offline.ui.index;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.offline.R;
import me.drakeet.multitype.ItemViewBinder;

/**
 * 鼓励语delegate
 */
public final class EncourageTipDelegate extends ItemViewBinder {
  protected EncourageTipViewHolder inflateHolder(LayoutInflater layoutInflater,
      ViewGroup viewGroup) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_ipa_encourage_tip, viewGroup, false);
    return new EncourageTipViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
    // These casts throw ClassCastException if the adapter registers this binder for a type other
    // than String or pairs it with another holder.
    bindTip((EncourageTipViewHolder) viewHolder, (String) item);
  }

  protected void bindTip(EncourageTipViewHolder holder, String item) {

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    return inflateHolder(layoutInflater, viewGroup);
  }
}
