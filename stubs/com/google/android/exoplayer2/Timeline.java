// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// Timeline, here the list of windows (media items) of the player's playlist.
package com.google.android.exoplayer2;

public abstract class Timeline {

    public static final Timeline EMPTY = new Timeline() {
        @Override public int getWindowCount() { return 0; }
    };

    public abstract int getWindowCount();

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }
}
