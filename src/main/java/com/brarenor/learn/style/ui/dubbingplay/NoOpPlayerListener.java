/*
 * Player event listener that ignores every event; one shared instance is enough because it keeps
 * no state.
 */
package com.brarenor.learn.style.ui.dubbingplay;

import android.os.Bundle;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;

final class NoOpPlayerListener implements OnPlayerEventListener {
    public static final NoOpPlayerListener INSTANCE = new NoOpPlayerListener();

    NoOpPlayerListener() {
    }

    @Override
    public final void onPlayerEvent(int eventCode, Bundle bundle) {
    }
}
