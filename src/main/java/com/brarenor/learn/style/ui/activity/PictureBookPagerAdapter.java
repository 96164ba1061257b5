/*
 * Supplies the fragments for a pager over a list of paintings, choosing the fragment type from the
 * study mode. Listen modes show PaintingPagerFragment pages and read modes show
 * ListenBookFragment2 pages. Every mode except WORK_LISTEN also appends an end fragment as the
 * last position. Callers hand in the data through setPaintings. Each fragment that getItem creates
 * is recorded weakly by position, so getFragments gives access to live pages without keeping them
 * in memory.
 */
package com.brarenor.learn.style.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarenor.learn.model.Painting;
import com.brarenor.learn.model.StudyPictureBookType;
import com.brarenor.learn.style.ui.listen.ListenBookFragment2;
import com.brarenor.learn.style.ui.listen.PaintingPagerFragment;
import com.brarenor.learn.style.ui.listen.PictureBookListenEndFragment;
import com.brarenor.learn.style.ui.listen.PictureBookReadEndFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;

public final class PictureBookPagerAdapter extends FragmentStatePagerAdapter {
    private final StudyPictureBookType mode;
    /**
     * Weak references let collected fragments drop out, so a lookup can return a cleared
     * reference. When a position is created again, its entry is overwritten.
     */
    private final HashMap<Integer, WeakReference<Fragment>> fragments = new HashMap();
    private ArrayList<Painting> paintings;

    public PictureBookPagerAdapter(StudyPictureBookType mode, FragmentManager fm) {
        super(fm);
        this.mode = mode;
        this.paintings = new ArrayList();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // With three paintings in READ mode the count is 4, so position 3 becomes the end page and
        // positions 0 to 2 fall through to the painting branch.
        if (position == this.getCount() - 1 && this.mode != StudyPictureBookType.WORK_LISTEN) {
            switch(this.mode) {
                case LISTEN:
                case HOMEWORK_PREVIEW_LISTEN:
                case HOMEWORK_FORMAL_LISTEN:
                case WORK_LISTEN:
                    fragment = (Fragment)PictureBookListenEndFragment.Companion.newInstance(this.mode);
                    break;
                case READ:
                case HOMEWORK_FORMAL_READ:
                    fragment = (Fragment)PictureBookReadEndFragment.Factory.newInstance(this.mode);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            switch(this.mode) {
                case LISTEN:
                case HOMEWORK_PREVIEW_LISTEN:
                case WORK_LISTEN:
                case HOMEWORK_FORMAL_LISTEN:
                    // Here position is always below paintings.size(), because the end page takes
                    // the only index past the list.
                    fragment = (Fragment)PaintingPagerFragment.factory.newInstance(this.mode, (Painting)this.paintings.get(position), position);
                    break;
                case READ:
                case HOMEWORK_FORMAL_READ:
                    fragment = (Fragment)ListenBookFragment2.Factory.newInstance(this.mode, (Painting)this.paintings.get(position), position);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        // This records the newest fragment for the position so callers can reach it through
        // getFragments.
        this.fragments.put(position, new WeakReference(fragment));
        return fragment;
    }

    public final HashMap<Integer, WeakReference<Fragment>> getFragments() {
        return this.fragments;
    }

    public final void setPaintings(ArrayList<Painting> paintings) {
        this.paintings = paintings;
    }

    // Every mode except WORK_LISTEN adds an end page after the paintings.
    @Override
    public int getCount() {
        // WORK_LISTEN with 3 paintings gives 3 pages and other modes give 4. An empty list gives
        // 0, so an end page never appears on its own.
        return this.mode == StudyPictureBookType.WORK_LISTEN?this.paintings.size():(this.paintings.size() == 0?0:this.paintings.size() + 1);
    }
}
