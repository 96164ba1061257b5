/*
 * Maps a DubbingDetailAudioBean to its id as a Long through one shared INSTANCE;
 * DubbingDetailViewModel runs its sorted audio list through it to build a joined id string for
 * comparison.
 */
package com.brarenor.learn.style.viewmodel;

import com.brarenor.learn.model.DubbingDetailAudioBean;

import kotlin.jvm.internal.Intrinsics;

final class AudioIdSelector extends kotlin.jvm.internal.Lambda<Long> implements kotlin.jvm.functions.Function1<DubbingDetailAudioBean, Long> {

    public static final AudioIdSelector INSTANCE;

    AudioIdSelector() {
        super(1);
    }

    @Override
    public final Long invoke(DubbingDetailAudioBean it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.getId();
    }

    static {
        AudioIdSelector selector = new AudioIdSelector();
        INSTANCE = selector;
    }

}
