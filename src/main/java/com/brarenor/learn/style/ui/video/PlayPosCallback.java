/*
 * A shared one-argument function that posts a play position on EventBus as an AnimationPlayPos
 * with false as its second argument; WatchVideoFragment gives it to the list row binder.
 */
package com.brarenor.learn.style.ui.video;

import com.brarenor.base.bus.EventBus;
import com.brarenor.learn.model.AnimationPlayPos;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PlayPosCallback extends Lambda implements Function1 {

    public static final PlayPosCallback INSTANCE = new PlayPosCallback();

    PlayPosCallback() {
        super(1);
    }

    public final void savePlayPos(int i) {
        EventBus.instance.post(new AnimationPlayPos(i, false));
    }

    @Override
    public Object invoke(Object obj) {
        // Any Number is accepted and cut to an int by intValue, so 12.7 posts 12.
        savePlayPos(((Number) obj).intValue());
        return Unit.INSTANCE;
    }
}
