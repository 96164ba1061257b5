// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// SimpleExoPlayer, playing its media sources one after another with android.media.MediaPlayer
// (repeat modes, seeking, play-when-ready and the listener callbacks as ExoPlayer reports them).
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the uris of the given source, flattened from any nested concatenations, through one
 * Android MediaPlayer at a time. A fresh MediaPlayer is created on each window change, where
 * ExoPlayer uses its own loaders and renderers.
 */
public class SimpleExoPlayer implements ExoPlayer {

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    private final Context context;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Uri> playlist = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private int windowIndex;
    private long pendingPositionMs;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean prepared;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private boolean lastIsPlaying;

    protected SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    // ------------------------------------------------------------------ listeners

    @Override
    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        for (EventListener l : listeners) {
            l.onPlaybackStateChanged(state);
            l.onPlayerStateChanged(playWhenReady, state);
        }
        notifyIsPlaying();
    }

    private void notifyIsPlaying() {
        boolean playing = isPlaying();
        if (playing == lastIsPlaying) return;
        lastIsPlaying = playing;
        for (EventListener l : listeners) l.onIsPlayingChanged(playing);
    }

    private void notifyTimelineChanged() {
        Timeline timeline = getCurrentTimeline();
        for (EventListener l : listeners) {
            l.onTimelineChanged(timeline, TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED);
            l.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED);
        }
    }

    // ------------------------------------------------------------------ media

    @Override
    public void setMediaSource(MediaSource mediaSource) {
        releaseMediaPlayer();
        playlist.clear();
        addUris(mediaSource);
        windowIndex = 0;
        pendingPositionMs = 0;
        // The player drops back to IDLE here and needs prepare() again, whereas ExoPlayer keeps an
        // already prepared player prepared and loads the new media.
        setPlaybackState(STATE_IDLE);
        notifyTimelineChanged();
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        setMediaSource(mediaSource);
        prepare();
    }

    private void addUris(MediaSource source) {
        if (source instanceof ConcatenatingMediaSource) {
            ConcatenatingMediaSource list = (ConcatenatingMediaSource) source;
            for (int i = 0; i < list.getSize(); i++) addUris(list.getMediaSource(i));
        } else if (source != null && source.getMediaItem() != null
                && source.getMediaItem().playbackProperties != null) {
            playlist.add(source.getMediaItem().playbackProperties.uri);
        }
    }

    @Override
    public void prepare() {
        if (playlist.isEmpty()) {
            setPlaybackState(STATE_ENDED);
            return;
        }
        openWindow(windowIndex, pendingPositionMs);
    }

    private void openWindow(int index, long positionMs) {
        releaseMediaPlayer();
        windowIndex = index;
        pendingPositionMs = positionMs;
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        setPlaybackState(STATE_BUFFERING);
        try {
            mp.setDataSource(context, playlist.get(index));
            if (surfaceHolder != null) mp.setDisplay(surfaceHolder);
            mp.setVolume(volume, volume);
            mp.setOnPreparedListener(p -> {
                prepared = true;
                if (pendingPositionMs > 0) p.seekTo((int) pendingPositionMs);
                pendingPositionMs = 0;
                setPlaybackState(STATE_READY);
                if (playWhenReady) p.start();
                notifyIsPlaying();
            });
            mp.setOnCompletionListener(p -> onWindowCompleted());
            mp.setOnErrorListener((p, what, extra) -> {
                onError(new IOException("MediaPlayer error " + what + "/" + extra));
                return true;
            });
            mp.setOnSeekCompleteListener(p -> {
                for (EventListener l : listeners) l.onSeekProcessed();
            });
            mp.prepareAsync();
        } catch (IOException e) {
            onError(e);
        } catch (RuntimeException e) {
            onError(new IOException(e));
        }
    }

    private void onWindowCompleted() {
        if (repeatMode == REPEAT_MODE_ONE) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            for (EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            return;
        }
        int next = nextIndex(windowIndex, repeatMode);
        if (next == C.INDEX_UNSET) {
            setPlaybackState(STATE_ENDED);
            return;
        }
        openWindow(next, 0);
        for (EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
    }

    private void onError(IOException e) {
        releaseMediaPlayer();
        // Every MediaPlayer failure is reported as TYPE_SOURCE, while ExoPlayer also reports
        // renderer and unexpected errors.
        ExoPlaybackException error = ExoPlaybackException.createForSource(e);
        setPlaybackState(STATE_IDLE);
        for (EventListener l : listeners) l.onPlayerError(error);
    }

    private void releaseMediaPlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    // ------------------------------------------------------------------ controls

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        if (prepared && mediaPlayer != null && playbackState == STATE_READY) {
            if (playWhenReady) mediaPlayer.start();
            else mediaPlayer.pause();
        }
        for (EventListener l : listeners) {
            l.onPlayWhenReadyChanged(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
            l.onPlayerStateChanged(playWhenReady, playbackState);
        }
        notifyIsPlaying();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) return;
        this.repeatMode = repeatMode;
        for (EventListener l : listeners) l.onRepeatModeChanged(repeatMode);
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        long pos = positionMs == C.TIME_UNSET ? 0 : Math.max(0, positionMs);
        // An index outside the playlist is silently ignored here, where ExoPlayer throws
        // IllegalSeekPositionException.
        if (windowIndex < 0 || windowIndex >= playlist.size()) return;
        if (windowIndex != this.windowIndex || mediaPlayer == null) {
            if (playbackState == STATE_IDLE) {
                this.windowIndex = windowIndex;
                pendingPositionMs = pos;
            } else {
                openWindow(windowIndex, pos);
            }
        } else if (prepared) {
            mediaPlayer.seekTo((int) pos);
            if (playbackState == STATE_ENDED) {
                setPlaybackState(STATE_READY);
                if (playWhenReady) mediaPlayer.start();
            }
        } else {
            pendingPositionMs = pos;
        }
        for (EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
    }

    @Override
    public Timeline getCurrentTimeline() {
        final int count = playlist.size();
        // This timeline knows only the window count, unlike ExoPlayer's, which describes each
        // window and period.
        return new Timeline() {
            @Override public int getWindowCount() { return count; }
        };
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    private int nextIndex(int index, int mode) {
        if (playlist.isEmpty()) return C.INDEX_UNSET;
        if (mode == REPEAT_MODE_ONE) return index;
        if (index + 1 < playlist.size()) return index + 1;
        return mode == REPEAT_MODE_ALL ? 0 : C.INDEX_UNSET;
    }

    @Override
    public int getNextWindowIndex() {
        return nextIndex(windowIndex, repeatMode);
    }

    @Override
    public int getPreviousWindowIndex() {
        if (playlist.isEmpty()) return C.INDEX_UNSET;
        if (repeatMode == REPEAT_MODE_ONE) return windowIndex;
        if (windowIndex > 0) return windowIndex - 1;
        return repeatMode == REPEAT_MODE_ALL ? playlist.size() - 1 : C.INDEX_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        return prepared && mediaPlayer != null ? mediaPlayer.getCurrentPosition() : pendingPositionMs;
    }

    @Override
    public long getDuration() {
        if (!prepared || mediaPlayer == null) return C.TIME_UNSET;
        int d = mediaPlayer.getDuration();
        return d < 0 ? C.TIME_UNSET : d;
    }

    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(volume, 1f));
        if (mediaPlayer != null) mediaPlayer.setVolume(this.volume, this.volume);
    }

    public float getVolume() {
        return volume;
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    public void clearVideoSurfaceHolder(SurfaceHolder holder) {
        if (holder != null && holder == surfaceHolder) setVideoSurfaceHolder(null);
    }

    @Override
    public void stop() {
        releaseMediaPlayer();
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        releaseMediaPlayer();
        playbackState = STATE_IDLE;
        listeners.clear();
    }
}
