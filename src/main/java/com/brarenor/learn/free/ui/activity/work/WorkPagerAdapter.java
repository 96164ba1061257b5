/*
 * Supplies a two-page fragment pager for one work, passing the workId given at construction to
 * each page's fragment: position 1 builds a dubbing fragment, and position 0 or any other position
 * builds a picture fragment.
 */
package com.brarenor.learn.free.ui.activity.work;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarenor.learn.free.ui.work.ChildDubbingFragment;
import com.brarenor.learn.free.ui.work.ChildPictureFragment;

public final class WorkPagerAdapter extends FragmentPagerAdapter {
    private final long workId;

    public WorkPagerAdapter(FragmentManager fm, long workId) {
        super(fm);
        // Stored once, so both pages are built for the same work.
        this.workId = workId;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return ChildDubbingFragment.Companion.newInstance(workId);
            case 0:
            default:
                return ChildPictureFragment.Companion.newInstance(workId);
        }
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem(int).
        return 2;
    }
}
