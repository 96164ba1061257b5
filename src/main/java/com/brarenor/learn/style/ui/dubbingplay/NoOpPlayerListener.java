package com.brarenor.learn.style.ui.dubbingplay;

import android.os.Bundle;

import com.kk.taurus.playerbase.d.e_2;

/**
 * A shared listener that ignores every player event.
 */
final class NoOpPlayerListener implements e_2 {
    public static final NoOpPlayerListener INSTANCE = new NoOpPlayerListener();

    NoOpPlayerListener() {
    }

    @Override
    public final void a(int eventCode, Bundle bundle) {
    }
}
