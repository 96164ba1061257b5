// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by the registry):
// lets a receiver read the player's state.
package com.kk.taurus.playerbase.receiver;

public interface PlayerStateGetter {
    int getState();
    int getCurrentPosition();
    int getDuration();
    int getBufferPercentage();
    boolean isBuffering();
}
