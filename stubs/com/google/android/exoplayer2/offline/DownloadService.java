// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// DownloadService (2.9 offline API). Plain stand-in: a Service that starts no downloads and stops
// itself when started.
package com.google.android.exoplayer2.offline;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.exoplayer2.scheduler.Scheduler;

public abstract class DownloadService extends Service {

    private final int foregroundNotificationId;

    protected DownloadService(int foregroundNotificationId) {
        this.foregroundNotificationId = foregroundNotificationId;
    }

    protected abstract DownloadManager getDownloadManager();

    protected abstract Scheduler getScheduler();

    protected Notification getForegroundNotification(DownloadManager.TaskState[] taskStates) {
        throw new IllegalStateException(getClass().getName()
                + " is started in the foreground but getForegroundNotification() is not implemented.");
    }

    protected void onTaskStateChanged(DownloadManager.TaskState taskState) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent's action and extras are ignored; ExoPlayer's service reads them to add or
        // remove downloads.
        getDownloadManager();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
