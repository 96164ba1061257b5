// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// Cache, a media cache in a directory.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public interface Cache {
    File getCacheDir();

    long getCacheSpace();

    void release();
}
