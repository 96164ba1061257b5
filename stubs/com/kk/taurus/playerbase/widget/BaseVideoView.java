// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by the registry): BaseVideoView,
// a FrameLayout that plays a DataSource with android.media.MediaPlayer on a SurfaceView, lays the
// receiver group's covers over it (by cover level), sends them the player events, timer ticks and
// touch gestures, and hands the covers' requests to its OnVideoViewEventHandler.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

public class BaseVideoView extends FrameLayout {

    private static final int TIMER_INTERVAL_MS = 1000;

    /**
     * Covers are always drawn over this SurfaceView here; PlayerBase's BaseVideoView renders to a
     * TextureView by default and can switch render types.
     */
    private final SurfaceView surfaceView;
    private final FrameLayout coverContainer;
    private final GestureDetector gestureDetector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final java.util.List<BaseCover> covers = new java.util.ArrayList<>();

    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private DataSource dataSource;
    private int state = IPlayer.STATE_IDLE;
    private int startPosition;
    private boolean startWhenPrepared;
    private boolean buffering;
    private boolean preparing;
    private int bufferPercentage;
    private float leftVolume = 1f, rightVolume = 1f;
    private boolean timerEnabled = true;

    private IReceiverGroup receiverGroup;
    private OnVideoViewEventHandler eventHandler;
    private OnPlayerEventListener onPlayerEventListener;
    private OnErrorEventListener onErrorEventListener;
    private OnReceiverEventListener onReceiverEventListener;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) player.setDisplay(holder);
            }
            @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }
            @Override public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) player.setDisplay(null);
            }
        });
        coverContainer = new FrameLayout(context);
        addView(coverContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onSingleTapUp(MotionEvent e) {
                forEachGestureListener(l -> l.onSingleTapUp(e));
                return true;
            }
            @Override public boolean onDoubleTap(MotionEvent e) {
                forEachGestureListener(l -> l.onDoubleTap(e));
                return true;
            }
            @Override public boolean onDown(MotionEvent e) {
                forEachGestureListener(l -> l.onDown(e));
                return true;
            }
            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                forEachGestureListener(l -> l.onScroll(e1, e2, dx, dy));
                return true;
            }
        });
    }

    // ---------------------------------------------------------------- receivers and listeners

    public void setReceiverGroup(IReceiverGroup group) {
        if (receiverGroup != null) {
            receiverGroup.setOnReceiverGroupChangeListener(null);
            covers.clear();
            coverContainer.removeAllViews();
        }
        receiverGroup = group;
        if (group == null) return;
        group.forEach(this::attachReceiver);
        group.setOnReceiverGroupChangeListener(new IReceiverGroup.OnReceiverGroupChangeListener() {
            @Override public void onReceiverAdd(String key, IReceiver receiver) {
                attachReceiver(receiver);
            }
            @Override public void onReceiverRemove(String key, IReceiver receiver) {
                if (receiver instanceof BaseCover) {
                    covers.remove(receiver);
                    coverContainer.removeView(((BaseCover) receiver).getView());
                }
                receiver.bindReceiverEventListener(null);
            }
        });
    }

    private void attachReceiver(final IReceiver receiver) {
        receiver.bindReceiverEventListener((eventCode, bundle) -> onReceiverEvent(receiver, eventCode, bundle));
        receiver.bindStateGetter(stateGetter);
        if (receiver instanceof BaseCover) {
            BaseCover cover = (BaseCover) receiver;
            View view = cover.getView();
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            int index = 0;
            for (int i = 0; i < covers.size(); i++) {
                if (covers.get(i).getCoverLevel() <= cover.getCoverLevel()) index = i + 1;
            }
            covers.add(index, cover);
            coverContainer.addView(view, index, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void onReceiverEvent(IReceiver sender, int eventCode, Bundle bundle) {
        if (eventCode == InterEvent.CODE_REQUEST_NOTIFY_TIMER) timerEnabled = true;
        else if (eventCode == InterEvent.CODE_REQUEST_STOP_TIMER) timerEnabled = false;
        if (receiverGroup != null) {
            receiverGroup.forEach(r -> {
                if (r != sender) r.onReceiverEvent(eventCode, bundle);
            });
        }
        if (eventHandler != null) eventHandler.onAssistHandle(this, eventCode, bundle);
        if (onReceiverEventListener != null) onReceiverEventListener.onReceiverEvent(eventCode, bundle);
    }

    public void setEventHandler(OnVideoViewEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        onErrorEventListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        onReceiverEventListener = listener;
    }

    private interface GestureCall {
        void call(OnTouchGestureListener listener);
    }

    private void forEachGestureListener(GestureCall call) {
        if (receiverGroup == null) return;
        receiverGroup.forEach(r -> {
            if (r instanceof OnTouchGestureListener) call.call((OnTouchGestureListener) r);
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return receiverGroup != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (receiverGroup == null) return super.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            forEachGestureListener(OnTouchGestureListener::onEndGesture);
        }
        return true;
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (onPlayerEventListener != null) onPlayerEventListener.onPlayerEvent(eventCode, bundle);
        if (receiverGroup != null) receiverGroup.forEach(r -> r.onPlayerEvent(eventCode, bundle));
    }

    private void dispatchErrorEvent(int eventCode, Bundle bundle) {
        if (onErrorEventListener != null) onErrorEventListener.onErrorEvent(eventCode, bundle);
        if (receiverGroup != null) receiverGroup.forEach(r -> r.onErrorEvent(eventCode, bundle));
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(EventKey.INT_DATA, newState);
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE, bundle);
    }

    private final PlayerStateGetter stateGetter = new PlayerStateGetter() {
        @Override public int getState() { return state; }
        @Override public int getCurrentPosition() { return BaseVideoView.this.getCurrentPosition(); }
        @Override public int getDuration() { return BaseVideoView.this.getDuration(); }
        @Override public int getBufferPercentage() { return bufferPercentage; }
        @Override public boolean isBuffering() { return buffering; }
    };

    // ---------------------------------------------------------------- timer

    private final Runnable timerTick = new Runnable() {
        @Override public void run() {
            if (player == null || state != IPlayer.STATE_STARTED) return;
            if (timerEnabled) {
                int curr = getCurrentPosition(), duration = getDuration();
                Bundle bundle = BundlePool.obtain();
                bundle.putInt(EventKey.INT_ARG1, curr);
                bundle.putInt(EventKey.INT_ARG2, duration);
                bundle.putInt(EventKey.INT_ARG3, bufferPercentage);
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
                if (receiverGroup != null) {
                    receiverGroup.forEach(r -> {
                        if (r instanceof OnTimerUpdateListener)
                            ((OnTimerUpdateListener) r).onTimerUpdate(curr, duration, bufferPercentage);
                    });
                }
            }
            handler.postDelayed(this, TIMER_INTERVAL_MS);
        }
    };

    private void startTimer() {
        handler.removeCallbacks(timerTick);
        handler.post(timerTick);
    }

    private void stopTimer() {
        handler.removeCallbacks(timerTick);
    }

    // ---------------------------------------------------------------- playback

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        releasePlayer();
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable(EventKey.SERIALIZABLE_DATA, dataSource);
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
        openPlayer();
    }

    private void openPlayer() {
        if (dataSource == null) return;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .setUsage(AudioAttributes.USAGE_MEDIA).build());
            Uri uri = dataSource.getUri();
            if (uri != null) {
                mp.setDataSource(getContext(), uri);
            } else if (!TextUtils.isEmpty(dataSource.getData())) {
                mp.setDataSource(dataSource.getData());
            } else {
                throw new IllegalArgumentException("DataSource has neither data nor uri");
            }
            if (surfaceHolder != null) mp.setDisplay(surfaceHolder);
            mp.setVolume(leftVolume, rightVolume);
            mp.setOnPreparedListener(this::onPrepared);
            mp.setOnCompletionListener(p -> {
                setState(IPlayer.STATE_PLAYBACK_COMPLETE);
                stopTimer();
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
            });
            mp.setOnErrorListener((p, what, extra) -> {
                onPlayerError(what, extra);
                return true;
            });
            mp.setOnBufferingUpdateListener((p, percent) -> {
                bufferPercentage = percent;
                Bundle b = BundlePool.obtain();
                b.putInt(EventKey.INT_DATA, percent);
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_UPDATE, b);
            });
            mp.setOnSeekCompleteListener(p ->
                    dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null));
            mp.setOnInfoListener((p, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    buffering = true;
                    dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START, null);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    buffering = false;
                    dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END, null);
                }
                return false;
            });
            setState(IPlayer.STATE_INITIALIZED);
        } catch (Exception e) {
            onPlayerError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void prepareIfNeeded() {
        if (player == null) openPlayer();
        if (player != null && state == IPlayer.STATE_INITIALIZED && !preparing) {
            try {
                preparing = true;
                player.prepareAsync();
            } catch (IllegalStateException e) {
                onPlayerError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void onPrepared(MediaPlayer mp) {
        preparing = false;
        setState(IPlayer.STATE_PREPARED);
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
        if (startPosition > 0) {
            mp.seekTo(startPosition);
            startPosition = 0;
        }
        if (startWhenPrepared) {
            startWhenPrepared = false;
            mp.start();
            setState(IPlayer.STATE_STARTED);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
            startTimer();
        }
    }

    private void onPlayerError(int what, int extra) {
        setState(IPlayer.STATE_ERROR);
        stopTimer();
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(EventKey.INT_ARG1, what);
        bundle.putInt(EventKey.INT_ARG2, extra);
        dispatchErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, bundle);
    }

    public void start() {
        start(dataSource != null ? dataSource.getStartPos() : 0);
    }

    public void start(int msc) {
        if (dataSource == null) return;
        if (state == IPlayer.STATE_ERROR || state == IPlayer.STATE_STOPPED
                || state == IPlayer.STATE_END) {
            releasePlayer();
        }
        if (state == IPlayer.STATE_PREPARED || state == IPlayer.STATE_PAUSED
                || state == IPlayer.STATE_PLAYBACK_COMPLETE) {
            if (msc > 0) player.seekTo(msc);
            player.start();
            setState(IPlayer.STATE_STARTED);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
            startTimer();
            return;
        }
        startPosition = msc;
        startWhenPrepared = true;
        prepareIfNeeded();
    }

    public void pause() {
        if (player != null && state == IPlayer.STATE_STARTED) {
            player.pause();
            setState(IPlayer.STATE_PAUSED);
            stopTimer();
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        } else {
            startWhenPrepared = false;
        }
    }

    public void resume() {
        if (player != null && state == IPlayer.STATE_PAUSED) {
            player.start();
            setState(IPlayer.STATE_STARTED);
            startTimer();
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
        }
    }

    public void seekTo(int msc) {
        if (player != null && isInPlaybackState()) {
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_DATA, msc);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, bundle);
            player.seekTo(msc);
        } else {
            startPosition = msc;
        }
    }

    public void stop() {
        startWhenPrepared = false;
        stopTimer();
        if (player != null && isInPlaybackState()) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            setState(IPlayer.STATE_STOPPED);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
        }
    }

    public void rePlay(int msc) {
        if (dataSource == null) return;
        releasePlayer();
        openPlayer();
        start(msc);
    }

    public void stopPlayback() {
        stop();
        releasePlayer();
        setState(IPlayer.STATE_END);
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
    }

    private void releasePlayer() {
        stopTimer();
        startWhenPrepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
        bufferPercentage = 0;
        buffering = false;
        preparing = false;
        state = IPlayer.STATE_IDLE;
    }

    public void setVolume(float left, float right) {
        leftVolume = Math.max(0f, Math.min(left, 1f));
        rightVolume = Math.max(0f, Math.min(right, 1f));
        if (player != null) player.setVolume(leftVolume, rightVolume);
    }

    public boolean isInPlaybackState() {
        return state != IPlayer.STATE_END && state != IPlayer.STATE_ERROR && state != IPlayer.STATE_IDLE
                && state != IPlayer.STATE_INITIALIZED && state != IPlayer.STATE_STOPPED;
    }

    public boolean isPlaying() {
        return player != null && state == IPlayer.STATE_STARTED;
    }

    public int getState() {
        return state;
    }

    public int getCurrentPosition() {
        return player != null && isInPlaybackState() ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return player != null && isInPlaybackState() ? player.getDuration() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public int getAudioSessionId() {
        return player != null ? player.getAudioSessionId() : 0;
    }

    public View getRenderView() {
        return surfaceView;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }
}
