/*
 * Front for audio playback: play sends a raw resource to AudioPlayer2, and playPath sends a file
 * path to AudioPlayer along with the static seekBar. stop resets AudioPlayer, releases
 * AudioPlayer2 and clears seekBar. The $default methods fill in omitted Kotlin arguments from a
 * bitmask before calling the real method.
 */
package com.brarenor.base.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

/**
 * 音频播放控制器
 */
@SuppressLint("StaticFieldLeak")
public final class AudioController {
    public static final AudioController instance = new AudioController();
    private static SeekBar seekBar;

    private AudioController() {}

    public final void play(Context context, int resId, AudioCallback callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // Only the callback is checked strictly; a null context returns silently and the callback
        // hears nothing.
        if (context == null) return;
        AudioPlayer2.instance.play(context, resId, callback);
    }

    public static /* synthetic */ void play$default(AudioController controller, Context context, int resId,
                                                    AudioCallback callback, int flag, Object ins) {
        // Bit 4 marks callback as omitted, so an AudioCallbackAdapter is passed in its place.
        callback = (flag & 4) != 0 ? new AudioCallbackAdapter() : callback;
        controller.play(context, resId, callback);
    }

    public final void stop(String from) {
        Intrinsics.checkParameterIsNotNull(from, "from");
        if (TextUtils.isEmpty(from)) {
        }
        // Both players are reset, so one stop call ends either kind of playback.
        AudioPlayer.INSTANCE.reset(true);
        AudioPlayer2.instance.release();
        seekBar = null;
    }

    public final void playPath(String path, AudioCallback callback) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // After any stop this field is null, so AudioPlayer then receives null.
        AudioPlayer.INSTANCE.setSeekBar(seekBar);
        AudioPlayer.INSTANCE.play(path, callback);
    }

    public static /* synthetic */ void stop$default(AudioController controller, String from,
                                                   int flag, Object ins) {
        // Bit 1 marks from as omitted, and an empty string replaces it.
        from = (flag & 1) != 0 ? "" : from;
        controller.stop(from);
    }
}
