// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// DownloadNotificationUtil (2.9), building the progress notification of the download tasks.
package com.google.android.exoplayer2.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.offline.DownloadManager;

public final class DownloadNotificationUtil {

    private DownloadNotificationUtil() {
    }

    public static Notification buildProgressNotification(Context context, int smallIcon, String channelId,
                                                         PendingIntent contentIntent, String message,
                                                         DownloadManager.TaskState[] taskStates) {
        float total = 0;
        int downloading = 0;
        // Unlike the library, this stub averages remove tasks in with downloads and sets no
        // downloading or removing title.
        for (DownloadManager.TaskState s : taskStates) {
            if (s.state == DownloadManager.TaskState.STATE_STARTED && s.downloadPercentage >= 0) {
                total += s.downloadPercentage;
                downloading++;
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentIntent(contentIntent)
                .setContentText(message)
                .setOngoing(true)
                .setShowWhen(false);
        if (downloading > 0) builder.setProgress(100, (int) (total / downloading), false);
        else builder.setProgress(100, 0, true);
        return builder.build();
    }
}
