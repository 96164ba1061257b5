// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// PlayerNotificationManager, posting a media notification (title, text, large icon, content
// intent from the MediaDescriptionAdapter) while a player is set, updated on player events.
package com.google.android.exoplayer2.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.exoplayer2.Player;

public class PlayerNotificationManager {

    public interface MediaDescriptionAdapter {
        String getCurrentContentTitle(Player player);

        PendingIntent createCurrentContentIntent(Player player);

        String getCurrentContentText(Player player);

        Bitmap getCurrentLargeIcon(Player player, BitmapCallback callback);
    }

    public interface NotificationListener {
        void onNotificationStarted(int notificationId, Notification notification);

        void onNotificationCancelled(int notificationId);
    }

    public final class BitmapCallback {
        private BitmapCallback() {
        }

        public void onBitmap(final Bitmap bitmap) {
            if (bitmap == null) return;
            mainHandler.post(() -> {
                largeIcon = bitmap;
                if (player != null) startOrUpdateNotification();
            });
        }
    }

    public static PlayerNotificationManager createWithNotificationChannel(
            Context context, String channelId, int channelName, int notificationId,
            MediaDescriptionAdapter mediaDescriptionAdapter) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.createNotificationChannel(new NotificationChannel(channelId,
                        context.getString(channelName), NotificationManager.IMPORTANCE_LOW));
            }
        }
        return new PlayerNotificationManager(context, channelId, notificationId, mediaDescriptionAdapter);
    }

    private final Context context;
    private final String channelId;
    private final int notificationId;
    private final MediaDescriptionAdapter adapter;
    private final NotificationManagerCompat notificationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override public void onPlaybackStateChanged(int state) { startOrUpdateNotification(); }
        @Override public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) { startOrUpdateNotification(); }
        @Override public void onPositionDiscontinuity(int reason) { startOrUpdateNotification(); }
    };
    private Player player;
    private NotificationListener notificationListener;
    private Bitmap largeIcon;
    private int smallIconResourceId = android.R.drawable.ic_media_play;
    private long fastForwardMs = 15000;
    private long rewindMs = 5000;
    private String stopAction;
    private int priority = NotificationCompat.PRIORITY_LOW;
    private int visibility = NotificationCompat.VISIBILITY_PUBLIC;
    private boolean ongoing = true;
    private boolean started;

    public PlayerNotificationManager(Context context, String channelId, int notificationId,
                                     MediaDescriptionAdapter mediaDescriptionAdapter) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.channelId = channelId;
        this.notificationId = notificationId;
        this.adapter = mediaDescriptionAdapter;
        this.notificationManager = NotificationManagerCompat.from(this.context);
    }

    /**
     * No check is made that the player uses the main looper, unlike ExoPlayer, which asserts this
     * when a player is set.
     */
    public final void setPlayer(Player player) {
        if (this.player == player) return;
        if (this.player != null) this.player.removeListener(playerListener);
        this.player = player;
        if (player != null) {
            player.addListener(playerListener);
            startOrUpdateNotification();
        } else {
            stopNotification();
        }
    }

    public final void setNotificationListener(NotificationListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    public final void setSmallIcon(int smallIconResourceId) {
        this.smallIconResourceId = smallIconResourceId;
        invalidate();
    }

    /**
     * Like the rewind increment and stop action, this value is only stored; this stub adds no
     * notification action buttons, whereas ExoPlayer's manager builds fast-forward, rewind and
     * stop actions from these settings.
     */
    public final void setFastForwardIncrementMs(long fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
        invalidate();
    }

    public final void setRewindIncrementMs(long rewindMs) {
        this.rewindMs = rewindMs;
        invalidate();
    }

    public final void setStopAction(String stopAction) {
        this.stopAction = stopAction;
        invalidate();
    }

    public final void setPriority(int priority) {
        this.priority = priority;
        invalidate();
    }

    public final void setVisibility(int visibility) {
        this.visibility = visibility;
        invalidate();
    }

    public final void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        invalidate();
    }

    public void invalidate() {
        if (started && player != null) startOrUpdateNotification();
    }

    private void startOrUpdateNotification() {
        if (player == null) return;
        Bitmap icon = adapter.getCurrentLargeIcon(player, new BitmapCallback());
        if (icon != null) largeIcon = icon;
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIconResourceId)
                .setContentTitle(adapter.getCurrentContentTitle(player))
                .setContentText(adapter.getCurrentContentText(player))
                .setContentIntent(adapter.createCurrentContentIntent(player))
                .setLargeIcon(largeIcon)
                .setPriority(priority)
                .setVisibility(visibility)
                .setOngoing(ongoing && player.getPlayWhenReady()
                        && player.getPlaybackState() != Player.STATE_IDLE
                        && player.getPlaybackState() != Player.STATE_ENDED)
                .setShowWhen(false)
                .build();
        notificationManager.notify(notificationId, notification);
        // Here the listener hears onNotificationStarted on every post and update, whereas
        // ExoPlayer calls it only when the notification is first started.
        if (notificationListener != null) notificationListener.onNotificationStarted(notificationId, notification);
        started = true;
    }

    private void stopNotification() {
        if (!started) return;
        started = false;
        largeIcon = null;
        notificationManager.cancel(notificationId);
        if (notificationListener != null) notificationListener.onNotificationCancelled(notificationId);
    }
}
