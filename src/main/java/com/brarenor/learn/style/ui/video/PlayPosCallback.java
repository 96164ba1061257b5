package com.brarenor.learn.style.ui.video;

import com.brarenor.base.bus.EventBus;
import com.brarenor.learn.model.AnimationPlayPos;

import d.d.a.b_2;
import d.d.b.k;
import d.m;

/**
 * Posts list play positions with the flag false. This contrasts with PlayPosEventListener, which
 * posts true.
 */
final class PlayPosCallback extends k implements b_2 {

    public static final PlayPosCallback INSTANCE = new PlayPosCallback();

    PlayPosCallback() {
        super(1);
    }

    public final void savePlayPos(int i) {
        EventBus.INSTANCE.post(new AnimationPlayPos(i, false));
    }

    @Override
    public Object a(Object obj) {
        // The argument must be a Number, or the cast throws ClassCastException.
        savePlayPos(((Number) obj).intValue());
        return m.a;
    }
}
