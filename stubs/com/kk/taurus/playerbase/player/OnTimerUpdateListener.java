// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by the registry):
// a receiver that implements this gets the play position about once a second.
package com.kk.taurus.playerbase.player;

public interface OnTimerUpdateListener {
    void onTimerUpdate(int curr, int duration, int bufferPercentage);
}
