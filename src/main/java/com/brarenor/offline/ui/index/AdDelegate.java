package com.brarenor.offline.ui.index;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tmall.ultraviewpager.UltraViewPager;
import com.brarenor.offline.R;
import com.brarenor.offline.bean.Ad;

/**
 * 广告delegate
 */
public final class AdDelegate extends e.a.a.e_2 {
  /**
   * Inflates item_ipa_ad against the parent without attaching it, so the parent's layout params
   * apply and RecyclerView adds the view itself.
   */
  protected AdViewHolder inflateHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    View view =
        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ipa_ad, viewGroup, false);
    return new AdViewHolder(view);
  }

  @Override
  public void a(RecyclerView.x viewHolder, Object item) {
    // Items routed here must be Ad instances; any other type fails the cast.
    bindAd((AdViewHolder) viewHolder, (Ad) item);
  }

  protected void bindAd(AdViewHolder holder, Ad item) {
    // Every bind rebuilds the pager with a new adapter for this item, because a recycled holder
    // may still hold another ad's pager state.
    holder.getViewPager().setScrollMode(UltraViewPager.c_2.HORIZONTAL);
    holder.getViewPager().setAdapter(new AdPagerAdapter(item));
    holder.getViewPager().setInfiniteLoop(true);
    holder.getViewPager().setAutoScroll(3000);
    holder.getViewPager().setAutoMeasureHeight(true);
    holder.getViewPager().a();

    holder.getViewPager()
        .getIndicator()
        .a(UltraViewPager.a_2.HORIZONTAL)
        .a(0, 0, 0,
            com.qmuiteam.qmui.b.c_2.a(holder.itemView.getContext(), 6))
        .a(androidx.core.content.b_2.c(holder.itemView.getContext(),
            R.color.yjr_pub_main_highlight))
        .b(androidx.core.content.b_2.c(holder.itemView.getContext(),
            R.color.yjr_pub_pure_write))
        .c(com.qmuiteam.qmui.b.c_2.a(holder.itemView.getContext(), 3));

    holder.getViewPager()
        .getIndicator()
        .d(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

    holder.getViewPager()
        .getIndicator()
        .a();
  }

  @Override
  public RecyclerView.x b(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    return inflateHolder(layoutInflater, viewGroup);
  }
}
