// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// DownloadManager (2.9 offline API). Plain stand-in: it keeps its cache and settings but runs no
// downloads, so it never has tasks.
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

import java.io.File;

public final class DownloadManager {

    public static final class TaskState {
        public static final int STATE_QUEUED = 0;
        public static final int STATE_STARTED = 1;
        public static final int STATE_COMPLETED = 2;
        public static final int STATE_CANCELED = 3;
        public static final int STATE_FAILED = 4;

        public final int taskId;
        public final DownloadAction action;
        public final int state;
        public final float downloadPercentage;
        public final long downloadedBytes;

        public TaskState(int taskId, DownloadAction action, int state, float downloadPercentage,
                         long downloadedBytes) {
            this.taskId = taskId;
            this.action = action;
            this.state = state;
            this.downloadPercentage = downloadPercentage;
            this.downloadedBytes = downloadedBytes;
        }
    }

    private final Cache cache;
    private final DataSource.Factory upstreamDataSourceFactory;
    private final File actionFile;
    private final DownloadAction.Deserializer[] deserializers;

    /**
     * The arguments are only stored; ExoPlayer's manager also loads saved actions from actionFile
     * and runs them.
     */
    public DownloadManager(Cache cache, DataSource.Factory upstreamDataSourceFactory, File actionFile,
                           DownloadAction.Deserializer... deserializers) {
        this.cache = cache;
        this.upstreamDataSourceFactory = upstreamDataSourceFactory;
        this.actionFile = actionFile;
        this.deserializers = deserializers;
    }

    public int getTaskCount() {
        return 0;
    }

    public TaskState[] getAllTaskStates() {
        return new TaskState[0];
    }

    public boolean isIdle() {
        return true;
    }

    /**
     * Does nothing here, while ExoPlayer's release stops its tasks.
     */
    public void release() {
    }
}
