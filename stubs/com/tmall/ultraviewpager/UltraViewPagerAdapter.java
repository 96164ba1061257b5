// Stand-in for UltraViewPager (com.alibaba.android:ultraviewpager, not served by the registry):
// UltraViewPagerAdapter, wrapping the app's PagerAdapter; in infinite-loop mode it repeats the
// pages many times so the pager can scroll on in both directions.
package com.tmall.ultraviewpager;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class UltraViewPagerAdapter extends PagerAdapter {

    static final int INFINITE_RATIO = 400;

    private final PagerAdapter adapter;
    private boolean enableLoop;

    public UltraViewPagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    public boolean isEnableLoop() {
        return enableLoop && getRealCount() > 1;
    }

    public void setEnableLoop(boolean status) {
        if (enableLoop == status) return;
        enableLoop = status;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return isEnableLoop() ? getRealCount() * INFINITE_RATIO : getRealCount();
    }

    private int real(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, real(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, real(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, real(position), object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return adapter.getPageTitle(real(position));
    }

    @Override
    public float getPageWidth(int position) {
        return adapter.getPageWidth(real(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
