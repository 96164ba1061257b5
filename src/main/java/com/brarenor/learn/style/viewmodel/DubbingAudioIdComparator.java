/*
 * Orders SettingEntity rows by ascending version field, which DubbingDetailViewModel.insertAudio
 * fills with the segment id, so stored rows sort in the same order as the fetched audio beans.
 */
package com.brarenor.learn.style.viewmodel;

import com.brarenor.database.entity.SettingEntity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

final class DubbingAudioIdComparator<T> implements Comparator<SettingEntity> {

    public static final DubbingAudioIdComparator INSTANCE;

    public final int compareByDubbingAudioId(SettingEntity o1, SettingEntity o2) {
        long firstId = o1.version;
        Long secondIdBoxed = o2.version;
        // Throws if o2 has no version; otherwise a plain three-way comparison, e.g. versions 3 and
        // 3 give 0 and 5 against 4 gives 1.
        Intrinsics.checkExpressionValueIsNotNull(secondIdBoxed, "o2.dubbingAudioId");
        long secondId = secondIdBoxed;
        return firstId < secondId ? -1 : (firstId == secondId ? 0 : 1);
    }

    @Override
    public int compare(SettingEntity o1, SettingEntity o2) {
        return compareByDubbingAudioId(o1, o2);
    }

    static {
        DubbingAudioIdComparator<Object> comparator = new DubbingAudioIdComparator<>();
        INSTANCE = comparator;
    }
}
