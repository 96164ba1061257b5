// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// TrackSelectionArray (no selections in the stand-in player).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    public final int length;

    public TrackSelectionArray(Object... trackSelections) {
        this.length = trackSelections.length;
    }
}
