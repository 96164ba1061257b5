/*
 * Orders DubbingDetailAudioBean items by ascending getId() through one shared INSTANCE;
 * DubbingDetailViewModel sorts its fetched audio list with it before comparing ids with stored
 * rows.
 */
package com.brarenor.learn.style.viewmodel;

import com.brarenor.learn.model.DubbingDetailAudioBean;

import java.util.Comparator;

final class AudioIdComparator<T> implements Comparator<DubbingDetailAudioBean> {

    public static final AudioIdComparator INSTANCE;

    public final int compareById(DubbingDetailAudioBean o1, DubbingDetailAudioBean o2) {
        long firstId = o1.getId();
        long secondId = o2.getId();
        // Three-way comparison without subtraction, so large ids cannot overflow; e.g. ids 7 and 9
        // give -1, and equal ids give 0.
        return firstId < secondId ? -1 : (firstId == secondId ? 0 : 1);
    }

    @Override
    public int compare(DubbingDetailAudioBean o1, DubbingDetailAudioBean o2) {
        return compareById(o1, o2);
    }

    static {
        AudioIdComparator<Object> comparator = new AudioIdComparator<>();
        INSTANCE = comparator;
    }

}
