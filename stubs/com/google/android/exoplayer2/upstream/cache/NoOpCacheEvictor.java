// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// NoOpCacheEvictor, which never drops cached data.
package com.google.android.exoplayer2.upstream.cache;

public final class NoOpCacheEvictor implements CacheEvictor {

    @Override
    public boolean requiresCacheSpanTouches() {
        return false;
    }
}
