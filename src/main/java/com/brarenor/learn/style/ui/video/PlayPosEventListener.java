package com.brarenor.learn.style.ui.video;

import android.os.Bundle;

import com.kk.taurus.playerbase.d.e_2;
import com.brarenor.base.bus.EventBus;
import com.brarenor.learn.model.AnimationPlayPos;

/**
 * A single shared instance with no state. Event codes other than -99016 are ignored.
 */
final class PlayPosEventListener implements e_2 {

    public static final PlayPosEventListener INSTANCE = new PlayPosEventListener();

    private PlayPosEventListener() {
    }

    @Override
    public final void a(int eventCode, Bundle bundle) {
        if (eventCode == -99016) {
            // Position 0 with true, where PlayPosCallback posts false.
            EventBus.INSTANCE.post(new AnimationPlayPos(0, true));
        }
    }
}
