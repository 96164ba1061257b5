/*
 * Reads a SettingEntity's version field, which holds the stored segment id, as a Long; one shared
 * INSTANCE is used to join stored ids for comparison with fetched ones.
 */
package com.brarenor.learn.style.viewmodel;

import com.brarenor.database.entity.SettingEntity;

final class DubbingAudioIdSelector extends kotlin.jvm.internal.Lambda<Long> implements kotlin.jvm.functions.Function1<SettingEntity, Long> {

    public static final DubbingAudioIdSelector INSTANCE;

    DubbingAudioIdSelector() {
        super(1);
    }

    @Override
    public final Long invoke(SettingEntity it) {
        return it.version;
    }

    static {
        DubbingAudioIdSelector selector = new DubbingAudioIdSelector();
        INSTANCE = selector;
    }
}
