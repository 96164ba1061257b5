/*
 * Builds the pages for the favourites ViewPager: getItem creates a new fragment for each requested
 * position, and getCount fixes the total at four, in the order picture book, song, animation,
 * dubbing.
 */
package com.brarenor.learn.free.ui.activity.mine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarenor.learn.free.ui.collect.AnimationCollectFragment;
import com.brarenor.learn.free.ui.collect.BaseCollectFragment;
import com.brarenor.learn.free.ui.collect.CollectSongFragment;
import com.brarenor.learn.free.ui.collect.DubbingCollectFragment;
import com.brarenor.learn.free.ui.collect.PictureBookCollectFragment;

public final class MinePagerAdapter extends FragmentPagerAdapter {
   @Override
   public Fragment getItem(int position) {
      BaseCollectFragment fragment;
      switch(position) {
      case 1:
         fragment = CollectSongFragment.Companion.newInstance();
         break;
      case 2:
         fragment = AnimationCollectFragment.Companion.newInstance();
         break;
      case 3:
         fragment = DubbingCollectFragment.Companion.newInstance();
         break;
      // Position 0 ends here, and so would any index outside 1 to 3.
      default:
         fragment = PictureBookCollectFragment.Companion.newInstance();
      }
      return (Fragment)fragment;
   }

   public MinePagerAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
   }

   @Override
   public int getCount() {
      // Must stay equal to the four tabs and click areas in MyCollectActivity.
      return 4;
   }
}
