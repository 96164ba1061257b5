// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// TrackGroupArray (the stand-in player exposes no tracks, so it is always EMPTY).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length = 0;

    private TrackGroupArray() {
    }

    @Override
    public String toString() {
        return "TrackGroupArray[]";
    }
}
