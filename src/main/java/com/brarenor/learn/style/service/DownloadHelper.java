/*
 * Lazily builds one ExoPlayer download cache and one DownloadManager and shares them through
 * static fields of a singleton. getDownloadManager builds its manager on top of getCache, so
 * downloads and cached playback read and write the same files in a "downloads" folder under the
 * app's external files directory. The manager keeps its queued actions in an "actions" file in the
 * external cache directory. The first call decides both locations, and later calls ignore their
 * Context. The cache uses NoOpCacheEvictor, so it never evicts anything by itself.
 */
package com.brarenor.learn.style.service;

import android.content.Context;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.ProgressiveDownloadAction;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class DownloadHelper {

    public static final DownloadHelper INSTANCE = new DownloadHelper();

    private static DownloadManager downloadManager;
    /**
     * Set by the first getCache call. After that it is returned as is, and the player's
     * cache-backed sources and the download manager both use it.
     */
    private static Cache cache;

    private DownloadHelper() {
    }

    public final Cache getCache(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (null == cache) {
            // getExternalFilesDir(null) is the app's own external files directory, and the cache
            // lives in its "downloads" subfolder.
            File cacheDirectory = new File(context.getExternalFilesDir(null), "downloads");
            cache = new SimpleCache(cacheDirectory, new NoOpCacheEvictor());
        }
        if (null == cache) {
            Intrinsics.throwNpe();
        }
        return cache;
    }

    public final DownloadManager getDownloadManager(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (null == downloadManager) {
            // Queued download actions are saved to this file, and
            // ProgressiveDownloadAction.DESERIALIZER reads them back, so only progressive download
            // actions can be restored.
            File actionFile = new File(context.getExternalCacheDir(), "actions");
            downloadManager =
                    new DownloadManager(
                            getCache(context),
                            new DefaultDataSourceFactory(
                                    context,
                                    Util.getUserAgent(context, "yjrPlayAudio")),
                            actionFile,
                            ProgressiveDownloadAction.DESERIALIZER);
        }
        if (null == downloadManager) {
            Intrinsics.throwNpe();
        }
        return downloadManager;
    }
}
