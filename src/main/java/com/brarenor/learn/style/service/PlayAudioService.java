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

import com.google.android.exoplayer2.af;
import com.google.android.exoplayer2.ag;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.j.h_2;
import com.google.android.exoplayer2.j.n;
import com.google.android.exoplayer2.j.z;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.l.g_2;
import com.google.android.exoplayer2.m.r;
import com.google.android.exoplayer2.n.ae;
import com.google.android.exoplayer2.x;
import com.google.android.exoplayer2.y;
import com.brarenor.learn.model.ApiSongDetail;
import com.brarenor.learn.style.StyleResources;
import com.brarenor.learn.style.ui.activity.LearnSongsActivity;

import d.d.b.j;
import d.m;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Holds one player for the list in songs. Play state, song index and progress reach playCallback
 * as PlayCallbackData. Nothing is reported while playCallback or player is null.
 */
public final class PlayAudioService extends Service {

    /**
     * Notification text indexes this list by player.n(), so it must keep the same order as the
     * sources added in loadSongs.
     */
    private final ArrayList<ApiSongDetail> songs = new ArrayList<>();
    private af player;
    private final ProgressHandler handler = new ProgressHandler(this);
    private boolean started;
    private com.google.android.exoplayer2.ui.c_2 notificationManager;
    private long songId;
    /**
     * Starts empty rather than null, so the notification intent extra is never null before
     * setSongInfo is called.
     */
    private String learnSongType = "";
    private PlayAudioBinder binder;

    private d.d.a.b_2<? super PlayCallbackData, m> playCallback;
    private com.google.android.exoplayer2.d_2 playbackControl;

    public PlayAudioService() {

    }

    /**
     * These values are read only when building the notification's intent to LearnSongsActivity.
     */
    public final void setSongInfo(long id, String name) {
        j.b(name, "name");
        songId = id;
        learnSongType = name;
    }

    /**
     * Only SEEK and POS read pos. Every other action except PLAY returns before the progress ticks
     * are touched.
     */
    public final void handleAction(PlayAction action, int pos) {
        j.b(action, "event");
        boolean play = false;
        Integer index;
        switch (action) {
            case PLAY:
                play = true;
                // Set on the first PLAY and never cleared, so isStarted tells whether playback was
                // ever requested, not whether it is playing now.
                started = true;
                if (null != player) {
                    player.a(true);
                }
                break;
            case PAUSE:
                if (null != player) {
                    player.a(false);
                }
                return;
            case NEXT:
                index = null != player ? player.b() : null;
                // A missing player or a -1 from player.b() means there is no target, and NEXT does
                // nothing.
                if (null == index || -1 == index) {
                    return;
                }
                if (null != playbackControl) {
                    playbackControl.a(player, index, -9223372036854775807L);
                }
                return;
            case CIRCULATION_STATE_ALL:
                if (null != playbackControl) {
                    playbackControl.a(player, 2);
                }
                return;
            case CIRCULATION_STATE_SINGLE:
                if (null != playbackControl) {
                    playbackControl.a(player, 1);
                }
                return;
            case SEEK:
                index = null != player ? player.n() : null;
                if (null == index || -1 == index) {
                    return;
                }
                if (null != playbackControl) {
                    playbackControl.a(player, index, pos);
                }
                return;
            case POS:
                if (null != playbackControl) {
                    playbackControl.a(player, pos, 0);
                }
                if (null != playbackControl) {
                    playbackControl.a(player, true);
                }
                play = true;
                break;
        }
        if (play) {
            // restart the progress ticks
            handler.removeMessages(1000);
            // Because of the removal above, at most one tick chain is alive. Without it, every
            // PLAY or POS would add another chain firing every 100 ms.
            handler.sendEmptyMessage(1000);
        }
    }

    public final void setPlayCallback(d.d.a.b_2<? super PlayCallbackData, m> callback) {
        j.b(callback, "playCallback");
        this.playCallback = callback;
    }

    /**
     * Replaces the whole list. The player receives the new sources only if onCreate already
     * created it, and a new notification manager is built on every call.
     */
    public final void loadSongs(ArrayList<ApiSongDetail> audioList) {
        j.b(audioList, "audioList");
        songs.clear();
        songs.addAll(audioList);
        Context context = this;

        // Keep "yjrPlayAudio" equal to the string DownloadHelper passes for its download data
        // source.
        r mediaSourceFactory = new r(
                ae.a(PlayAudioService.this, "yjrPlayAudio"));

        // Uses the same cache instance that DownloadHelper hands to the download manager.
        com.google.android.exoplayer2.m.a.e_2 cacheSource =
                new com.google.android.exoplayer2.m.a.e_2(
                        DownloadHelper.INSTANCE.getCache(context),
                        mediaSourceFactory);

        h_2 concatenatingMediaSource = new h_2();

        // Sources are added in list order, so source i matches songs.get(i).
        for (ApiSongDetail audio : audioList) {
            n.c_2 cc = new n.c_2(cacheSource);
            concatenatingMediaSource.a(cc.a(Uri.parse(audio.getAudio())));
        }

        if (null != player) {
            player.a(concatenatingMediaSource);
        }

        // 123 matches the value PlayAudioDownloadService passes to its superclass.
        notificationManager = com.google.android.exoplayer2.ui.c_2.a(context, "playAudio",
                StyleResources.StringResources.exo_download_notification_channel_name, 123,
                new com.google.android.exoplayer2.ui.c_2.c_3() {

                    @Override
                    public PendingIntent b(y player) {
                        Intent intent = new Intent(PlayAudioService.this, LearnSongsActivity.class);
                        intent.putExtra("songId", songId);
                        intent.putExtra("learnSongType", learnSongType);
                        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent,
                        // so it carries the songId and learnSongType current at this call.
                        return PendingIntent.getActivity(PlayAudioService.this, 0,
                                intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    @Override
                    public String c(y player) {
                        Integer index = null != PlayAudioService.this.player ?
                                PlayAudioService.this.player.n() : null;
                        if (null == index) {
                            j.a();
                        }
                        return songs.get(index).getTitle();
                    }

                    @Override
                    public Bitmap a(y player, com.google.android.exoplayer2.ui.c_2.a_2 callback) {

                        // The image loads asynchronously. This returns null at once, and callback
                        // later gets the bitmap only if it is non-null. An exception while
                        // starting the load is printed and no image is shown.
                        try {
                            Integer index = null !=
                                    PlayAudioService.this.player ?
                                    PlayAudioService.this.player.n() : null;
                            if (null == index) {
                                j.a();
                            }
                            com.facebook.imagepipeline.n.a_2 request =
                                    com.facebook.imagepipeline.n.a_2.a(songs.get(index).getImage());

                            com.facebook.d.c_2<com.facebook.common.h.a_2<com.facebook.imagepipeline.j.b_2>>
                                    dataSource = com.facebook.drawee.a.a.c_2.b().
                                    a(request, PlayAudioService.this);
                            dataSource.a(new com.facebook.imagepipeline.g.b_2() {
                                @Override
                                protected void a(Bitmap bitmap) {
                                    if (null != bitmap) {
                                        if (null != callback) {
                                            callback.a(bitmap);
                                        }
                                    }
                                }

                                @Override
                                protected void f(com.facebook.d.c_2<com.facebook.common.h.a_2<com.facebook.imagepipeline.j.b_2>> dataSource) {

                                }
                            }, com.facebook.common.b.a_2.a());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }

                    @Override
                    public String a(y player) {
                        Integer index = null != PlayAudioService.this.player ?
                                PlayAudioService.this.player.n() : null;
                        if (null == index) {
                            j.a();
                        }
                        return songs.get(index).getTitleEn();
                    }
                });

        if (null != notificationManager) {
            notificationManager.b(StyleResources.DrawableResources.yjr_learn_style_ic_play_audio);
        }

        if (null != notificationManager) {
            notificationManager.a(new com.google.android.exoplayer2.ui.c_2.e_2() {
                @Override
                public void a(int notificationId, Notification notification) {
                    // Each call puts the service in the foreground with the given notification.
                    startForeground(notificationId, notification);
                }

                @Override
                public void a(int notificationId) {
                    // This callback stops the whole service.
                    stopSelf();
                }
            });
        }

        if (null != notificationManager) {
            notificationManager.b(0L);
        }

        if (null != notificationManager) {
            notificationManager.a(0L);
        }

        if (null != notificationManager) {
            notificationManager.a(2);
        }

        if (null != notificationManager) {
            notificationManager.a((String) null);
        }

        // The player is attached after all the settings above. It is null here if onCreate has not
        // run.
        if (null != notificationManager) {
            notificationManager.a(player);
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
     * Only states 2 and 3 can count as playing, and then only when player.i() is true. Every other
     * state returns false.
     */
    public final boolean isPlaying() {
        Integer state = null != player ? player.h() : null;
        if (null == state) {
            j.a();
        }
        switch (state) {
            case 2:
            case 3:
                return null != player ? player.i() : false;
            default:
                return false;
        }
    }

    /**
     * Only playWhenReady is meaningful for REFRESH_PLAY_STATUS, so pos and both times are -1.
     */
    private void notifyPlayStatus(boolean playWhenReady) {
        if (null == player) {
            return;
        }
        if (null != playCallback) {
            PlayCallbackData callbackData = new PlayCallbackData(
                    PlayRefreshType.REFRESH_PLAY_STATUS,
                    -1, -1L, -1L, playWhenReady);
            playCallback.a(callbackData);
        }
    }

    /**
     * Runs on each 100 ms tick. player.p() fills currentPosition and player.f() fills
     * contentDuration.
     */
    private void notifyProgress() {
        if (null == player) {
            return;
        }
        if (null != playCallback) {
            PlayCallbackData callbackData = new PlayCallbackData(
                    PlayRefreshType.REFRESH_PROGRESS,
                    -1, player.p(), player.f(),
                    false);
            playCallback.a(callbackData);
        }
    }

    /**
     * Triggered by every position discontinuity, so callers learn the new index when the song
     * changes.
     */
    private void notifyAudioIndex() {
        if (null == player) {
            return;
        }
        if (null != playCallback) {
            Integer index = null != player ? player.n() : null;
            if (null == index) {
                j.a();
            }
            PlayCallbackData callbackData = new PlayCallbackData(
                    PlayRefreshType.REFRESH_AUDIO,
                    index);
            playCallback.a(callbackData);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        j.b(intent, "intent");
        // One binder per service instance, created on first bind and reused for later binds.
        if (null == binder) {
            binder = new PlayAudioBinder(this);
        }
        if (null == binder) {
            j.a();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = this;
        // The player lives from here until onDestroy sets it to null, which is why other methods
        // null-check it.
        player = k_2.a(context);

        if (null != player) {
            player.a(new y.a_2() {
                @Override
                public void a(z trackGroups, g_2 trackSelections) {
                    com.c.b.f_2.b("onTracksChanged trackGroups=" + trackGroups);
                }

                @Override
                public void a(ag timeline, Object manifest, int reason) {
                    com.c.b.f_2.b("onTimelineChanged timeline=" + timeline
                            + " manifest=" + manifest + " reason=" + reason);
                }

                @Override
                public void a_(int repeatMode) {
                    com.c.b.f_2.b("onRepeatModeChanged repeatMode=" + repeatMode);
                }

                @Override
                public void a(boolean isLoading) {
                    com.c.b.f_2.b("onLoadingChanged isLoading=" + isLoading + " ");
                }

                @Override
                public void a(boolean playWhenReady, int playbackState) {
                    com.c.b.f_2.b("onPlayerStateChanged playWhenReady=" + playWhenReady
                            + " playbackState=" + playbackState);
                    notifyPlayStatus(playWhenReady);
                    // State 4 stops the progress ticks. They restart only on the next PLAY or POS.
                    if (4 == playbackState) {
                        handler.removeMessages(1000);
                    }
                }

                @Override
                public void a(i_2 error) {
                    com.c.b.f_2.b("onPlayerError error=" + error);
                }

                @Override
                public void b(int reason) {
                    com.c.b.f_2.b("onPositionDiscontinuity reason=" + reason
                            + " mPlayer?.currentWindowIndex=" +
                            (null != player ? player.n() : null));
                    notifyAudioIndex();
                }

                @Override
                public void a(x playbackParameters) {
                    com.c.b.f_2.b("onPlaybackParametersChanged playbackParameters=" + playbackParameters);
                }

                @Override
                public void a() {
                    com.c.b.f_2.b("onSeekProcessed");
                }
            });
        }

        // Starts with 2, the value CIRCULATION_STATE_ALL also sends, so a new service begins in
        // that mode.
        playbackControl = new com.google.android.exoplayer2.e_2();
        if (null != playbackControl) {
            playbackControl.a(player, 2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != player) {
            player.w();
        }
        if (null != notificationManager) {
            notificationManager.a((y) null);
        }
        // Pending ticks are dropped. A tick already running afterwards sees the null player and
        // returns early.
        handler.removeMessages(1000);
        player = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after it is killed. The intent is not
        // read.
        return START_STICKY;
    }

    /**
     * Holds the service weakly, so a queued delayed message does not keep a destroyed service
     * alive.
     */
    private static final class ProgressHandler extends Handler {

        public static final PlayHandlerCompanion companion = new PlayHandlerCompanion();

        public static final class PlayHandlerCompanion {
            private PlayHandlerCompanion() {
            }
        }

        private final WeakReference<PlayAudioService> serviceRef;

        public ProgressHandler(PlayAudioService service) {
            j.b(service, "_t");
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
            j.a(service, "_this.get() ?: return");
            Integer what = null != msg ? msg.what : null;
            // Only what 1000 is handled. A null message maps to -1 and is ignored.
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
