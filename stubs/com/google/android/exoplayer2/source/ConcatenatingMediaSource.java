// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// ConcatenatingMediaSource, a playlist of sources played one after another.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {

    private final List<MediaSource> sources = new ArrayList<>();

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        sources.addAll(Arrays.asList(mediaSources));
    }

    /**
     * Only edits this list; ExoPlayer's version also updates a player already playing this source.
     */
    public synchronized void addMediaSource(MediaSource mediaSource) {
        sources.add(mediaSource);
    }

    public synchronized void addMediaSource(int index, MediaSource mediaSource) {
        sources.add(index, mediaSource);
    }

    public synchronized void removeMediaSource(int index) {
        sources.remove(index);
    }

    public synchronized void clear() {
        sources.clear();
    }

    public synchronized int getSize() {
        return sources.size();
    }

    public synchronized MediaSource getMediaSource(int index) {
        return sources.get(index);
    }

    @Override
    public MediaItem getMediaItem() {
        return new MediaItem.Builder().setMediaId("").build();
    }
}
