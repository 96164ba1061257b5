/*
 * Plays one raw audio resource at a time through a single static MediaPlayer and a single static
 * callback shared by all callers. play releases whatever was playing, which sends onStop to the
 * old callback. It then stores the new callback, builds a fresh player, points it at the resource
 * and prepares it asynchronously. The player's prepared, completion and error events come back to
 * this object, which forwards them to the stored callback and starts playback once prepared.
 * release stops and frees the player and drops the callback, so later events are not forwarded.
 */
package com.brarenor.base.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.brarenor.base.helper.NullCheckKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 基于{@link MediaPlayer}的raw资源音频播放
 */
@SuppressLint("StaticFieldLeak") public final class AudioPlayer2
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {
    private static MediaPlayer player;
    private static AudioCallback callback;
    public static final AudioPlayer2 instance = new AudioPlayer2();

    private AudioPlayer2() {}

    /**
     * Builds the player on the given instance; the block handed to runIfNull in play calls it.
     */
    public static final void createPlayer(AudioPlayer2 audioPlayer2) {
        audioPlayer2.setupPlayer();
    }

    /**
     * 创建播放器并注册监听
     */
    private void setupPlayer() {
        player = new MediaPlayer();
        if (player != null) {
            player.setOnPreparedListener(this);
        }
        if (player != null) {
            player.setOnCompletionListener(this);
        }
        if (player != null) {
            player.setOnErrorListener(this);
        }
    }

    public final void release() {
        // The old callback hears onStop before it is dropped, so a new play reports a stop to the
        // previous caller.
        if (callback != null)
            callback.onStop();
        callback = null;
        if (player != null) player.stop();
        if (player != null) player.release();
        player = null;
    }

    public final void play(Context context, int resId, AudioCallback callback) {
        try {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(callback, "callback");
            // release leaves player null, so each play works on a newly built MediaPlayer.
            release();
            this.callback = callback;
            NullCheckKt.runIfNull(player, new Function0<Unit>() {
                @Override public Unit invoke() {
                    createPlayer(instance);
                    return Unit.INSTANCE;
                }
            });
            // The offset and length pick out the resource inside the packed file the descriptor
            // points to, so all three are passed.
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
            if (player != null)
                player.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(),
                        afd.getLength());
            // The MediaPlayer API allows the descriptor to be closed as soon as setDataSource
            // returns.
            afd.close();
            // Playback starts later in onPrepared, not here.
            if (player != null) player.prepareAsync();
        } catch (Throwable thrown) {
            // Checked exceptions, such as an IOException from setDataSource, escape unwrapped; the
            // throw keyword only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    @Override public void onCompletion(MediaPlayer mediaPlayer) {
        if (callback != null) callback.onCompletion();
    }

    @Override public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        if (callback != null) callback.onError();
        // Returning false makes MediaPlayer call onCompletion as well, so the callback gets
        // onError and then onCompletion.
        return false;
    }

    @Override public void onPrepared(MediaPlayer mediaPlayer) {
        // The callback hears onPrepared before playback starts.
        if (callback != null) callback.onPrepared();
        if (player != null) player.start();
    }

    /**
     * 不声明受检异常地重新抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at runtime and the original throwable is thrown as
        // is.
        throw (T) thrown;
    }
}
