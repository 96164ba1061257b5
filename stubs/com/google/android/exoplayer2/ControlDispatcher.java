// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// ControlDispatcher, through which UI controls act on a Player.
package com.google.android.exoplayer2;

public interface ControlDispatcher {
    boolean dispatchPrepare(Player player);
    boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady);
    boolean dispatchSeekTo(Player player, int windowIndex, long positionMs);
    boolean dispatchSetRepeatMode(Player player, int repeatMode);
    boolean dispatchStop(Player player, boolean reset);
}
