/*
 * Supplies one ListenBookFragment per sentence to a pager, with the page count equal to the size
 * of the sentence list. It keeps a map from page index to sentence fragment so the owning fragment
 * can start or stop sentences by index.
 */
package com.brarenor.learn.style.ui.listen;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarenor.learn.model.PaintingSentence;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * 绘本句子展示适配器
 */
public final class PaintingSentenceAdapter extends FragmentPagerAdapter {
    private final ArrayList<PaintingSentence> sentences;
    private final int position;
    /**
     * Filled by both getItem and instantiateItem; entries are replaced per index and never
     * removed, so the map may hold fragments the pager has detached.
     */
    private final HashMap<Integer, ListenBookFragment> fragments;

    public PaintingSentenceAdapter(ArrayList<PaintingSentence> sentences, int position, FragmentManager fm) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(sentences, "sentences");
        this.sentences = sentences;
        this.position = position;
        this.fragments = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its manager holds no fragment for this index
        // yet.
        PaintingSentence sentence = sentences.get(position);
        Intrinsics.checkExpressionValueIsNotNull(sentence, "sentences[position]");
        ListenBookFragment fragment = ListenBookFragment.Companion.newInstance(sentence);
        fragments.put(position, fragment);
        return fragment;
    }

    public final HashMap<Integer, ListenBookFragment> getFragments() {
        return this.fragments;
    }

    @Override
    public int getCount() {
        return this.sentences.size();
    }

    /**
     * Keeps the map up to date with every sentence fragment the pager attaches.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        Object res = super.instantiateItem(container, position);
        Intrinsics.checkExpressionValueIsNotNull(res, "super.instantiateItem(container, position)");
        // When its FragmentManager already holds the fragment, FragmentPagerAdapter returns it
        // without calling getItem, for example after recreation; recording it here keeps the map
        // pointing at the live instance.
        if (res instanceof ListenBookFragment) {
            this.fragments.put(position, (ListenBookFragment) res);
        }
        return res;
    }

}
