package com.brarenor.offline.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarenor.offline.ui.feedback.IndexFragment;
import com.brarenor.offline.ui.feedback.StudyPlanFragment;
import com.brarenor.user.ui.mine.MineFragment;

/**
 * The page order here must match highlightTab and the tab click positions in AppMainActivity.
 */
public final class StudyPagerAdapter extends FragmentPagerAdapter {
    public StudyPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // 1 gives study plan, 2 gives mine, and any other position, including 0, gives index.
        return (Fragment) (position != 1 ? position != 2 ? IndexFragment.FACTORY.newInstance() : MineFragment.FACTORY.newInstance() : StudyPlanFragment.FACTORY.newInstance());
    }

    @Override
    public int getCount() {
        return 3;
    }
}
