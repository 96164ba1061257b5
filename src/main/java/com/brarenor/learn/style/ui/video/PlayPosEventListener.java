/*
 * A shared player event listener that WatchVideoFragment attaches to its video view. Only event
 * code -99016 has an effect: it posts AnimationPlayPos with position 0 and true, and every other
 * code is ignored.
 */
package com.brarenor.learn.style.ui.video;

import android.os.Bundle;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.brarenor.base.bus.EventBus;
import com.brarenor.learn.model.AnimationPlayPos;

final class PlayPosEventListener implements OnPlayerEventListener {

    public static final PlayPosEventListener INSTANCE = new PlayPosEventListener();

    private PlayPosEventListener() {
    }

    @Override
    public final void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == -99016) {
            EventBus.instance.post(new AnimationPlayPos(0, true));
        }
    }
}
