package com.brarenor.learn.style.service;

import android.content.Context;

import com.google.android.exoplayer2.m.a.p;
import com.google.android.exoplayer2.m.a.q;
import com.google.android.exoplayer2.n.ae;

import d.d.b.j;

import java.io.File;

/**
 * Process-wide holder. The cache and download manager are created once on first use, then shared
 * by playback and downloads.
 */
public final class DownloadHelper {

    public static final DownloadHelper INSTANCE = new DownloadHelper();

    private static com.google.android.exoplayer2.h.d_2 downloadManager;
    private static com.google.android.exoplayer2.m.a.a_2 cache;

    private DownloadHelper() {
    }

    public final com.google.android.exoplayer2.m.a.a_2 getCache(Context context) {
        j.b(context, "context");
        if (null == cache) {
            // Cached audio sits in external files under "downloads", while the download action
            // file below sits in the external cache dir.
            File cacheDirectory = new File(context.getExternalFilesDir(null), "downloads");
            cache = new q(cacheDirectory, new p());
        }
        if (null == cache) {
            j.a();
        }
        return cache;
    }

    public final com.google.android.exoplayer2.h.d_2 getDownloadManager(Context context) {
        j.b(context, "context");
        if (null == downloadManager) {
            File actionFile = new File(context.getExternalCacheDir(), "actions");
            downloadManager =
                    new com.google.android.exoplayer2.h.d_2(
                            getCache(context),
                            new com.google.android.exoplayer2.m.p(
                                    context,
                                    ae.a(context, "yjrPlayAudio")),
                            actionFile,
                            com.google.android.exoplayer2.h.i.f);
        }
        if (null == downloadManager) {
            j.a();
        }
        return downloadManager;
    }
}
