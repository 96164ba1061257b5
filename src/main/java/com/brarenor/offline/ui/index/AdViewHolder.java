/*
 * Holds the UltraViewPager found by id in an inflated ad card, so AdDelegate can set it up on each
 * bind; the cast fails if that id names another view type.
 */
package com.brarenor.offline.ui.index;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tmall.ultraviewpager.UltraViewPager;
import com.brarenor.offline.R;

/**
 * 广告viewholder
 */
public final class AdViewHolder extends RecyclerView.ViewHolder {

  private final UltraViewPager viewPager;

  public AdViewHolder(View itemView) {
    super(itemView);
    View v = itemView.findViewById(R.id.viewPager);
    viewPager = (UltraViewPager) v;
  }

  public final UltraViewPager getViewPager() {
    return viewPager;
  }
}
