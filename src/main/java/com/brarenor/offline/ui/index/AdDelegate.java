/*
 * Turns an Ad list item into a card holding an auto-scrolling, endlessly looping UltraViewPager
 * with a dot indicator. onCreateViewHolder hands off to inflateHolder, which wraps the inflated
 * card in an AdViewHolder. onBindViewHolder hands off to bindAd, which sets the pager up again on
 * every bind. The indicator calls keep a fixed order: initIndicator, then the style setters, then
 * build.
 */
package com.brarenor.offline.ui.index;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tmall.ultraviewpager.UltraViewPager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import androidx.core.content.ContextCompat;
import me.drakeet.multitype.ItemViewBinder;
import com.brarenor.offline.R;
import com.brarenor.offline.bean.Ad;

/**
 * 广告delegate
 */
public final class AdDelegate extends ItemViewBinder<Ad, AdViewHolder> {
  /**
   * Inflates with the parent's context rather than the passed inflater; attachToRoot is false so
   * RecyclerView attaches the view itself while the parent still supplies layout params.
   */
  protected AdViewHolder inflateHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    View view =
        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ipa_ad, viewGroup, false);
    return new AdViewHolder(view);
  }

  @Override
  public void onBindViewHolder(AdViewHolder viewHolder, Ad item) {
    bindAd(viewHolder, item);
  }

  protected void bindAd(AdViewHolder holder, Ad item) {
    holder.getViewPager().setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
    // A new AdPagerAdapter is made on every bind, so a recycled holder shows the pages of the item
    // just bound.
    holder.getViewPager().setAdapter(new AdPagerAdapter(item));
    holder.getViewPager().setInfiniteLoop(true);
    holder.getViewPager().setAutoScroll(3000);
    holder.getViewPager().setAutoMeasureHeight(true);
    holder.getViewPager().initIndicator();

    // 6 dp and 3 dp are converted to pixels for the screen density, giving the bottom margin and
    // the dot radius.
    holder.getViewPager()
        .getIndicator()
        .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
        .setMargin(0, 0, 0,
            QMUIDisplayHelper.dp2px(holder.itemView.getContext(), 6))
        .setFocusColor(ContextCompat.getColor(holder.itemView.getContext(),
            R.color.yjr_pub_main_highlight))
        .setNormalColor(ContextCompat.getColor(holder.itemView.getContext(),
            R.color.yjr_pub_pure_write))
        .setRadius(QMUIDisplayHelper.dp2px(holder.itemView.getContext(), 3));

    holder.getViewPager()
        .getIndicator()
        .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

    // build() comes last so that it applies the orientation, margin, colors, radius and gravity
    // set above.
    holder.getViewPager()
        .getIndicator()
        .build();
  }

  @Override
  public AdViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    return inflateHolder(layoutInflater, viewGroup);
  }
}
