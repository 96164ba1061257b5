package com.brarenor.learn.style.viewmodel;

import com.brarenor.learn.model.DubbingDetailAudioBean;

import d.d.b.j;

/**
 * Maps an audio bean to its id. This is the value joined into the fetched-id string compared
 * against the saved one.
 */
final class AudioIdSelector extends d.d.b.k implements d.d.a.b_2<DubbingDetailAudioBean, Long> {

    public static final AudioIdSelector INSTANCE;

    AudioIdSelector() {
        super(1);
    }

    @Override
    public final Long a(DubbingDetailAudioBean it) {
        j.b(it, "it");
        return it.getId();
    }

    static {
        AudioIdSelector selector = new AudioIdSelector();
        INSTANCE = selector;
    }

}
