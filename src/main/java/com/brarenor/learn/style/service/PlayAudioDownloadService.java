/*
 * An ExoPlayer DownloadService that runs downloads through the shared DownloadHelper manager, so
 * downloaded audio lands in the same cache that PlayAudioService streams from. No Scheduler is
 * supplied. While it runs in the foreground, it shows a progress notification built from the
 * current task states.
 */
package com.brarenor.learn.style.service;

import android.app.Notification;

import com.brarenor.offline.R;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationUtil;

import kotlin.jvm.internal.Intrinsics;

public final class PlayAudioDownloadService extends DownloadService {

    public PlayAudioDownloadService() {
        // 123 is the id DownloadService uses for its foreground notification.
        super(123);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        // The service itself is the Context, so the first caller of DownloadHelper picks the
        // directories.
        return DownloadHelper.INSTANCE.getDownloadManager(this);
    }

    @Override
    protected Scheduler getScheduler() {
        return null;
    }

    @Override
    protected Notification getForegroundNotification(DownloadManager.TaskState[] taskStates) {
        // The play icon and the fixed "download" title go on every progress notification. The
        // message and content intent are null.
        Notification notification = DownloadNotificationUtil.buildProgressNotification(
                this,
                R.drawable.exo_icon_play,
                "download",
                null,
                null,
                taskStates);
        // Asserts that the library returned a notification before it is handed to the framework.
        Intrinsics.checkExpressionValueIsNotNull((Object) notification, "DownloadNotificationUtil…, null, null, taskStates)");
        return notification;
    }
}
