// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// MediaSource, here one media item (or, for ConcatenatingMediaSource, a list of sources) that
// SimpleExoPlayer plays with MediaPlayer.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSource {
    MediaItem getMediaItem();
}
