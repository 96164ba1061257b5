// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// ExoPlayer, a Player that plays MediaSources.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {
    void setMediaSource(MediaSource mediaSource);
    void prepare(MediaSource mediaSource);
}
