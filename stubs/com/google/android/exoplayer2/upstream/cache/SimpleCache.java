// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// SimpleCache, a cache directory (created on construction); the stand-in player writes nothing to it.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache implements Cache {

    private final File cacheDir;
    private final CacheEvictor evictor;

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        if (!cacheDir.exists()) cacheDir.mkdirs();
    }

    @Override
    public File getCacheDir() {
        return cacheDir;
    }

    @Override
    public long getCacheSpace() {
        long total = 0;
        File[] files = cacheDir.listFiles();
        if (files != null) for (File f : files) total += f.length();
        return total;
    }

    @Override
    public void release() {
    }
}
