/*
 * Supplies a two-page fragment pager in which position 1 creates a dubbing-works fragment and
 * position 0 a picture-works fragment.
 */
package com.brarenor.learn.free.ui.activity.work;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarenor.learn.free.ui.work.MyDubbingFragment;
import com.brarenor.learn.free.ui.work.MyPictureFragment;

public final class SimplePagerAdapter extends FragmentPagerAdapter {
    public SimplePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, and positions outside 0 and 1 fall back to the
        // picture page.
        switch (position) {
            case 1:
                return MyDubbingFragment.Companion.newInstance();
            case 0:
            default:
                return MyPictureFragment.Companion.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Two pages, matching the cases handled in getItem.
        return 2;
    }
}
