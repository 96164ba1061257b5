// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// CacheEvictor, the policy for dropping cached data.
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
    boolean requiresCacheSpanTouches();
}
