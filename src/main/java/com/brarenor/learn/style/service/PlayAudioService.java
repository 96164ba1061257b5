/*
 * A foreground service that plays a list of songs in one ExoPlayer and reports playback to a
 * single registered callback. Each song streams through the shared download cache. onCreate builds
 * the player in repeat-all mode. A client binds through PlayAudioBinder, sets a callback and the
 * song info, and calls loadSongs to prepare the queue and attach a media notification. It then
 * calls handleAction to play, pause, skip, seek or change the repeat mode. The notification
 * adapter looks up songs by the player's current window index. While ticking, ProgressHandler
 * reports progress every 100 ms. Player events report the play status and song changes. onDestroy
 * releases the player and stops the ticks.
 */
package com.brarenor.learn.style.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.brarenor.learn.model.ApiSongDetail;
import com.brarenor.offline.R;
import com.brarenor.learn.style.ui.activity.LearnSongsActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PlayAudioService extends Service {

    /**
     * Notification text indexes this list by player.getCurrentWindowIndex(), so it must keep the same order as the
     * sources added in loadSongs.
     */
    private final ArrayList<ApiSongDetail> songs = new ArrayList<>();
    /**
     * Created in onCreate and set to null in onDestroy. Most methods check it for null and do
     * nothing without it.
     */
    private SimpleExoPlayer player;
    /**
     * Holds only a weak reference to this service, so queued tick messages do not keep it
     * reachable.
     */
    private final ProgressHandler handler = new ProgressHandler(this);
    /**
     * Set to true by the first PLAY and never cleared. It is only read through isStarted.
     */
    private boolean started;
    private PlayerNotificationManager notificationManager;
    /**
     * songId and learnSongType are only put into the notification's content intent and returned by
     * the getters.
     */
    private long songId;
    private String learnSongType = "";
    /**
     * Created on the first bind and then returned to every client.
     */
    private PlayAudioBinder binder;

    /**
     * Only one listener exists, and each setPlayCallback replaces it. Until one is set, every
     * notify method drops its report.
     */
    private kotlin.jvm.functions.Function1<? super PlayCallbackData, Unit> playCallback;
    /**
     * Passes seeks, repeat-mode changes and playWhenReady to the player. It is created in
     * onCreate.
     */
    private com.google.android.exoplayer2.ControlDispatcher playbackControl;

    public PlayAudioService() {

    }

    public final void setSongInfo(long id, String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        songId = id;
        learnSongType = name;
    }

    /**
     * pos means different things per action. SEEK treats it as milliseconds within the current
     * song, and POS treats it as a song index. Other actions ignore it. Only PLAY and POS restart
     * the progress ticks. PAUSE returns early and leaves the ticks running.
     */
    public final void handleAction(PlayAction action, int pos) {
        Intrinsics.checkParameterIsNotNull(action, "event");
        boolean play = false;
        Integer index;
        switch (action) {
            case PLAY:
                play = true;
                // Only PLAY sets started, so a queue begun through POS alone leaves isStarted
                // false.
                started = true;
                if (null != player) {
                    player.setPlayWhenReady(true);
                }
                break;
            case PAUSE:
                if (null != player) {
                    player.setPlayWhenReady(false);
                }
                return;
            case NEXT:
                index = null != player ? player.getNextWindowIndex() : null;
                // A missing player or a -1 from player.getNextWindowIndex() means there is no target, and NEXT does
                // nothing.
                if (null == index || -1 == index) {
                    return;
                }
                if (null != playbackControl) {
                    // -9223372036854775807L is ExoPlayer's C.TIME_UNSET, so the next song starts
                    // at its default position.
                    playbackControl.dispatchSeekTo(player, index, -9223372036854775807L);
                }
                return;
            case CIRCULATION_STATE_ALL:
                if (null != playbackControl) {
                    // 2 is Player.REPEAT_MODE_ALL, so the whole queue loops.
                    playbackControl.dispatchSetRepeatMode(player, 2);
                }
                return;
            case CIRCULATION_STATE_SINGLE:
                if (null != playbackControl) {
                    // 1 is Player.REPEAT_MODE_ONE, so the current song repeats.
                    playbackControl.dispatchSetRepeatMode(player, 1);
                }
                return;
            case SEEK:
                index = null != player ? player.getCurrentWindowIndex() : null;
                if (null == index || -1 == index) {
                    return;
                }
                if (null != playbackControl) {
                    // Example: SEEK with pos 30000 jumps to 30 s in the song that is playing now.
                    playbackControl.dispatchSeekTo(player, index, pos);
                }
                return;
            case POS:
                if (null != playbackControl) {
                    // Example: POS with pos 2 jumps to the start of the third song, and the next
                    // call makes it play.
                    playbackControl.dispatchSeekTo(player, pos, 0);
                }
                if (null != playbackControl) {
                    playbackControl.dispatchSetPlayWhenReady(player, true);
                }
                play = true;
                break;
        }
        if (play) {
            // restart the progress ticks
            handler.removeMessages(1000);
            handler.sendEmptyMessage(1000);
        }
    }

    public final void setPlayCallback(kotlin.jvm.functions.Function1<? super PlayCallbackData, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "playCallback");
        this.playCallback = callback;
    }

    /**
     * Replaces the song list and builds one cache-backed source per song, in list order. It then
     * prepares the player with that queue, which resets playback to the first song. Finally it
     * swaps in a new notification manager whose adapter reads the same list.
     */
    public final void loadSongs(ArrayList<ApiSongDetail> audioList) {
        Intrinsics.checkParameterIsNotNull(audioList, "audioList");
        // The list must be replaced before prepare, because the adapter maps the player's window
        // index straight into it.
        songs.clear();
        songs.addAll(audioList);
        Context context = this;

        DefaultHttpDataSourceFactory mediaSourceFactory = new DefaultHttpDataSourceFactory(
                Util.getUserAgent(PlayAudioService.this, "yjrPlayAudio"));

        // Bytes already in the DownloadHelper cache are read from it. Any other bytes are fetched
        // over HTTP and written into the cache.
        com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory cacheSource =
                new com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory(
                        DownloadHelper.INSTANCE.getCache(context),
                        mediaSourceFactory);

        ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();

        for (ApiSongDetail audio : audioList) {
            ExtractorMediaSource.Factory cc = new ExtractorMediaSource.Factory(cacheSource);
            concatenatingMediaSource.addMediaSource(cc.createMediaSource(Uri.parse(audio.getAudio())));
        }

        if (null != player) {
            // Without a player, for example after onDestroy, the list is still replaced but
            // nothing is prepared.
            player.prepare(concatenatingMediaSource);
        }

        // The previous manager is detached first, without its listener, so it stops posting
        // and does not stop the service.
        if (null != notificationManager) {
            notificationManager.setNotificationListener(null);
            notificationManager.setPlayer((Player) null);
        }

        // "playAudio" is the channel id and 123 is the notification id. The adapter below builds
        // the notification's text and images.
        notificationManager = PlayerNotificationManager.createWithNotificationChannel(context, "playAudio",
                R.string.exo_download_notification_channel_name, 123,
                new PlayerNotificationManager.MediaDescriptionAdapter() {

                    @Override
                    public PendingIntent createCurrentContentIntent(Player player) {
                        // Tapping the notification opens LearnSongsActivity with the current
                        // songId and learnSongType. FLAG_UPDATE_CURRENT updates the extras of an
                        // existing pending intent with request code 0.
                        Intent intent = new Intent(PlayAudioService.this, LearnSongsActivity.class);
                        intent.putExtra("songId", songId);
                        intent.putExtra("learnSongType", learnSongType);
                        return PendingIntent.getActivity(PlayAudioService.this, 0,
                                intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    @Override
                    public String getCurrentContentText(Player player) {
                        // Reads the service's player, not the argument. It throws if the player is
                        // gone or if the index has no entry in songs.
                        Integer index = null != PlayAudioService.this.player ?
                                PlayAudioService.this.player.getCurrentWindowIndex() : null;
                        if (null == index) {
                            Intrinsics.throwNpe();
                        }
                        return songs.get(index).getTitle();
                    }

                    @Override
                    public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {

                        // The image loads asynchronously with Fresco. The method returns null at
                        // once, and the bitmap arrives later through the callback. Any exception
                        // is printed and swallowed, so the notification still shows, just without
                        // a large icon.
                        try {
                            Integer index = null !=
                                    PlayAudioService.this.player ?
                                    PlayAudioService.this.player.getCurrentWindowIndex() : null;
                            if (null == index) {
                                Intrinsics.throwNpe();
                            }
                            com.facebook.imagepipeline.request.ImageRequest request =
                                    com.facebook.imagepipeline.request.ImageRequest.fromUri(songs.get(index).getImage());

                            com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>
                                    dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().
                                    fetchDecodedImage(request, PlayAudioService.this);
                            dataSource.subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
                                @Override
                                protected void onNewResultImpl(Bitmap bitmap) {
                                    // A null bitmap or callback means nothing is delivered, and
                                    // failures are ignored, so the icon simply stays empty.
                                    if (null != bitmap) {
                                        if (null != callback) {
                                            callback.onBitmap(bitmap);
                                        }
                                    }
                                }

                                @Override
                                protected void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {

                                }
                            }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }

                    @Override
                    public String getCurrentContentTitle(Player player) {
                        Integer index = null != PlayAudioService.this.player ?
                                PlayAudioService.this.player.getCurrentWindowIndex() : null;
                        if (null == index) {
                            Intrinsics.throwNpe();
                        }
                        // The title uses getTitleEn, while the content text above uses getTitle.
                        return songs.get(index).getTitleEn();
                    }
                });

        if (null != notificationManager) {
            notificationManager.setSmallIcon(R.drawable.yjr_learn_style_ic_play_audio);
        }

        if (null != notificationManager) {
            // The first posted notification moves the service to the foreground. Cancelling the
            // notification stops the service.
            notificationManager.setNotificationListener(new PlayerNotificationManager.NotificationListener() {
                @Override
                public void onNotificationStarted(int notificationId, Notification notification) {
                    startForeground(notificationId, notification);
                }

                @Override
                public void onNotificationCancelled(int notificationId) {
                    stopSelf();
                }
            });
        }

        if (null != notificationManager) {
            // An increment of 0 removes the fast-forward button. The rewind setting below does the
            // same for rewind.
            notificationManager.setFastForwardIncrementMs(0L);
        }

        if (null != notificationManager) {
            notificationManager.setRewindIncrementMs(0L);
        }

        if (null != notificationManager) {
            // 2 is the maximum notification priority.
            notificationManager.setPriority(2);
        }

        if (null != notificationManager) {
            // A null stop action removes the stop button from the notification.
            notificationManager.setStopAction((String) null);
        }

        if (null != notificationManager) {
            notificationManager.setPlayer(player);
        }
    }

    public final boolean isStarted() {
        return started;
    }

    public final long getSongId() {
        return songId;
    }

    public final String getLearnSongType() {
        return learnSongType;
    }

    /**
     * Only the buffering and ready states can count as playing, and then only when playWhenReady is
     * true. Every other state returns false.
     */
    public final boolean isPlaying() {
        // Throws if called before onCreate or after onDestroy, because the player is then null.
        Integer state = null != player ? player.getPlaybackState() : null;
        if (null == state) {
            Intrinsics.throwNpe();
        }
        switch (state) {
            case Player.STATE_BUFFERING:
            case Player.STATE_READY:
                return null != player ? player.getPlayWhenReady() : false;
            default:
                return false;
        }
    }

    /**
     * Only playWhenReady carries data here. pos and both times are set to -1.
     */
    private void notifyPlayStatus(boolean playWhenReady) {
        if (null == player) {
            return;
        }
        if (null != playCallback) {
            PlayCallbackData callbackData = new PlayCallbackData(
                    PlayRefreshType.REFRESH_PLAY_STATUS,
                    -1, -1L, -1L, playWhenReady);
            playCallback.invoke(callbackData);
        }
    }

    /**
     * Runs on each 100 ms tick. player.getCurrentPosition() fills currentPosition and
     * player.getDuration() fills contentDuration.
     */
    private void notifyProgress() {
        if (null == player) {
            return;
        }
        if (null != playCallback) {
            // Positions are in milliseconds. Before the duration is known, player.getDuration()
            // returns C.TIME_UNSET, so contentDuration can be a large negative number.
            PlayCallbackData callbackData = new PlayCallbackData(
                    PlayRefreshType.REFRESH_PROGRESS,
                    -1, player.getCurrentPosition(), player.getDuration(),
                    false);
            playCallback.invoke(callbackData);
        }
    }

    /**
     * Triggered by each position discontinuity that is not a seek, so callers learn the new index when the song
     * changes.
     */
    private void notifyAudioIndex() {
        // The index is the player's window index, which matches the position in songs set by
        // loadSongs.
        if (null == player) {
            return;
        }
        if (null != playCallback) {
            Integer index = null != player ? player.getCurrentWindowIndex() : null;
            if (null == index) {
                Intrinsics.throwNpe();
            }
            PlayCallbackData callbackData = new PlayCallbackData(
                    PlayRefreshType.REFRESH_AUDIO,
                    index);
            playCallback.invoke(callbackData);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        // One binder is shared by every client for the life of this service.
        if (null == binder) {
            binder = new PlayAudioBinder(this);
        }
        if (null == binder) {
            Intrinsics.throwNpe();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = this;
        // The player exists from here until onDestroy. Commands sent before loadSongs find an
        // empty queue.
        player = ExoPlayerFactory.newSimpleInstance(context);

        if (null != player) {
            player.addListener(new Player.EventListener() {
                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    com.orhanobut.logger.Logger.d("onTracksChanged trackGroups=" + trackGroups);
                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                    com.orhanobut.logger.Logger.d("onTimelineChanged timeline=" + timeline
                            + " manifest=" + manifest + " reason=" + reason);
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                    com.orhanobut.logger.Logger.d("onRepeatModeChanged repeatMode=" + repeatMode);
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    com.orhanobut.logger.Logger.d("onLoadingChanged isLoading=" + isLoading + " ");
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    com.orhanobut.logger.Logger.d("onPlayerStateChanged playWhenReady=" + playWhenReady
                            + " playbackState=" + playbackState);
                    // This runs on every state change, including buffering and ready, so the
                    // callback can get the same playWhenReady several times in a row.
                    notifyPlayStatus(playWhenReady);
                    // 4 is Player.STATE_ENDED, so ticks stop once playback reaches the end of the
                    // queue.
                    if (4 == playbackState) {
                        handler.removeMessages(1000);
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    com.orhanobut.logger.Logger.d("onPlayerError error=" + error);
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                    com.orhanobut.logger.Logger.d("onPositionDiscontinuity reason=" + reason
                            + " mPlayer?.currentWindowIndex=" +
                            (null != player ? player.getCurrentWindowIndex() : null));
                    // A seek is asked for by the screen, which already knows the index; only the
                    // player's own move to another song is reported (the screen counts the end of
                    // the last song from it).
                    if (reason != Player.DISCONTINUITY_REASON_SEEK) {
                        notifyAudioIndex();
                    }
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    com.orhanobut.logger.Logger.d("onPlaybackParametersChanged playbackParameters=" + playbackParameters);
                }

                @Override
                public void onSeekProcessed() {
                    com.orhanobut.logger.Logger.d("onSeekProcessed");
                }
            });
        }

        playbackControl = new com.google.android.exoplayer2.DefaultControlDispatcher();
        if (null != playbackControl) {
            // The queue starts in Player.REPEAT_MODE_ALL until a CIRCULATION action changes it.
            playbackControl.dispatchSetRepeatMode(player, 2);
        }
    }

    @Override
    public void onDestroy() {
        // After this, the notify methods and handleAction do nothing, but isPlaying and the
        // notification adapter throw because the player is null.
        super.onDestroy();
        if (null != player) {
            player.release();
        }
        if (null != notificationManager) {
            notificationManager.setPlayer((Player) null);
        }
        handler.removeMessages(1000);
        player = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The intent
        // itself is ignored.
        return START_STICKY;
    }

    /**
     * Drives the 100 ms progress ticks with message 1000. It uses the looper of the thread that
     * constructs the service.
     */
    private static final class ProgressHandler extends Handler {

        public static final PlayHandlerCompanion companion = new PlayHandlerCompanion();

        public static final class PlayHandlerCompanion {
            private PlayHandlerCompanion() {
            }
        }

        /**
         * Once the service has been collected, get() returns null and the tick chain ends.
         */
        private final WeakReference<PlayAudioService> serviceRef;

        public ProgressHandler(PlayAudioService service) {
            Intrinsics.checkParameterIsNotNull(service, "_t");
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WeakReference<PlayAudioService> ref = serviceRef;
            if (null == ref) {
                return;
            }
            PlayAudioService service = ref.get();
            if (null == service) {
                return;
            }
            Intrinsics.checkExpressionValueIsNotNull(service, "_this.get() ?: return");
            Integer what = null != msg ? msg.what : null;
            // A null message maps to -1 and is ignored.
            switch (null != what ? what : -1) {
                case 1000:
                    // reports progress every 100 ms while ticking
                    sendEmptyMessageDelayed(1000, 100);
                    service.notifyProgress();
                    break;
                default:
                    break;
            }
        }
    }
}
