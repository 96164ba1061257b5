/*
 * Supplies the four fragments behind AppMainActivity's pager, each built fresh by its fragment's
 * factory or constructor.
 */
package com.brarenor.offline.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarenor.offline.ui.feedback.IndexFragment;
import com.brarenor.offline.ui.feedback.StudyPlanFragment;
import com.brarenor.points.ui.PointsFragment;
import com.brarenor.user.ui.mine.MineFragment;

public final class StudyPagerAdapter extends FragmentPagerAdapter {
    public StudyPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // 1 gives study plan, 2 gives points, 3 gives mine, and any other position, including 0, gives index.
        return (Fragment) (position != 1 ? position != 2 ? position != 3 ? IndexFragment.FACTORY.newInstance() : MineFragment.Companion.newInstance() : new PointsFragment() : StudyPlanFragment.Companion.newInstance());
    }

    @Override
    public int getCount() {
        // Pages run from 0 to 3; FragmentPagerAdapter calls getItem only when it holds no fragment
        // for a position, so each factory normally runs once per position.
        return 4;
    }
}
