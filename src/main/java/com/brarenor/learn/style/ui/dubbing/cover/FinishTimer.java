/*
 * Counts down a given duration and calls the listener once at the end; the ticks do nothing.
 */
package com.brarenor.learn.style.ui.dubbing.cover;

import android.os.CountDownTimer;

import kotlin.jvm.internal.Intrinsics;

public final class FinishTimer extends android.os.CountDownTimer {

    private final OnFinishListener listener;

    public FinishTimer(OnFinishListener onFinish, long duration) {
        // Ticks every 100 ms, but onTick is empty, so only the end of the countdown matters.
        super(duration, 100);

        Intrinsics.checkParameterIsNotNull(onFinish, "onFinish");

        this.listener = onFinish;
    }

    @Override
    public void onFinish() {
        this.listener.onFinished();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
