// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// DefaultControlDispatcher, which passes each control straight to the Player.
package com.google.android.exoplayer2;

/**
 * Each call goes straight to the player; dispatchStop drops reset, which ExoPlayer passes to stop.
 */
public class DefaultControlDispatcher implements ControlDispatcher {

    @Override
    public boolean dispatchPrepare(Player player) {
        player.prepare();
        return true;
    }

    @Override
    public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
        return true;
    }

    @Override
    public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
        return true;
    }

    @Override
    public boolean dispatchSetRepeatMode(Player player, int repeatMode) {
        player.setRepeatMode(repeatMode);
        return true;
    }

    @Override
    public boolean dispatchStop(Player player, boolean reset) {
        player.stop();
        return true;
    }
}
