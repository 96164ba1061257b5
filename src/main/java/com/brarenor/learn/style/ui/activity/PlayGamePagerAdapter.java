/*
 * Supplies the fragments for a pager over a list of game pages, with an end fragment appended as
 * the last position. Each page's raw type is converted to an enum that picks the fragment.
 * SUBJECTIVE pages get PlayGameRecordFragment2, CHOICE pages get PlayGameChooseFragment, READ
 * pages get PlayGameRecordFragment, and DEFAULT pages get a blank Fragment. Each fragment created
 * is recorded weakly by position and exposed through getFragments. Pages come in through setPages.
 */
package com.brarenor.learn.style.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarenor.learn.model.LearnHomeworkBeanKt;
import com.brarenor.learn.model.PlayGamePage;
import com.brarenor.learn.style.ui.playgame.PlayGameChooseFragment;
import com.brarenor.learn.style.ui.playgame.PlayGameEndFragment;
import com.brarenor.learn.style.ui.playgame.PlayGameRecordFragment;
import com.brarenor.learn.style.ui.playgame.PlayGameRecordFragment2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;

public final class PlayGamePagerAdapter extends FragmentPagerAdapter {
    private ArrayList<PlayGamePage> pages = new ArrayList();
    private final HashMap<Integer, WeakReference<Fragment>> fragments = new HashMap();

    public PlayGamePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // With 2 game pages the count is 3, so position 2 is the end fragment and positions 0 and
        // 1 index into pages.
        if (position == this.getCount() - 1) {
            fragment = (Fragment)PlayGameEndFragment.Companion2.newInstance();
        } else {
            // The page's stored type goes through convertPlayGameTypeEnum before dispatch, and any
            // enum value not listed throws.
            switch(LearnHomeworkBeanKt.convertPlayGameTypeEnum(((PlayGamePage)this.pages.get(position)).getType())) {
                case SUBJECTIVE:
                    PlayGameRecordFragment2.Factory subjectiveFactory = PlayGameRecordFragment2.FACTORY;
                    Object page = this.pages.get(position);
                    fragment = (Fragment)subjectiveFactory.newInstance((PlayGamePage)page);
                    break;
                case CHOICE:
                    PlayGameChooseFragment.Factory choiceFactory = PlayGameChooseFragment.Companion2;
                    page = this.pages.get(position);
                    fragment = (Fragment)choiceFactory.newInstance((PlayGamePage)page);
                    break;
                case READ:
                    PlayGameRecordFragment.Factory readFactory = PlayGameRecordFragment.factory;
                    page = this.pages.get(position);
                    fragment = (Fragment)readFactory.newInstance((PlayGamePage)page);
                    break;
                case DEFAULT:
                    // A blank fragment still fills the position, so later pages keep their indexes
                    // and the end page stays last.
                    fragment = new Fragment();
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        // A fragment created again for the same position replaces the earlier entry. The reference
        // may be cleared once the fragment is collected.
        this.fragments.put(position, new WeakReference(fragment));
        return fragment;
    }

    public final HashMap<Integer, WeakReference<Fragment>> getFragments() {
        return this.fragments;
    }

    public final void setPages(ArrayList<PlayGamePage> pages) {
        this.pages = pages;
    }

    // An end page follows the game pages.
    @Override
    public int getCount() {
        // An empty list gives 0 pages, so the end fragment is never shown alone.
        return this.pages.size() == 0?0:this.pages.size() + 1;
    }
}
