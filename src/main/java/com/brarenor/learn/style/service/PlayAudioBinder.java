/*
 * A Binder that PlayAudioService.onBind returns, so a client bound in the same process can get the
 * service instance and call its methods directly.
 */
package com.brarenor.learn.style.service;

import android.os.Binder;

import kotlin.jvm.internal.Intrinsics;

public final class PlayAudioBinder extends Binder {

    private final PlayAudioService service;

    public PlayAudioBinder(PlayAudioService service) {
        super();
        Intrinsics.checkParameterIsNotNull(service, "service");
        this.service = service;
    }

    public final PlayAudioService getService() {
        return service;
    }
}
