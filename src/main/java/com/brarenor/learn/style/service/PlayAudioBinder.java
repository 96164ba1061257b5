package com.brarenor.learn.style.service;

import android.os.Binder;

import d.d.b.j;

/**
 * Hands bound clients the service object itself, so this works only for callers in the same
 * process.
 */
public final class PlayAudioBinder extends Binder {

    private final PlayAudioService service;

    public PlayAudioBinder(PlayAudioService service) {
        super();
        j.b(service, "service");
        this.service = service;
    }

    public final PlayAudioService getService() {
        return service;
    }
}
