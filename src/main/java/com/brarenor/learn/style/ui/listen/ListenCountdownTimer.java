package com.brarenor.learn.style.ui.listen;

import android.os.CountDownTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Ticks every 300 ms for up to a minute while a sentence plays, handing each tick to onTick (the
 * listen button shows its next frame); onFinish runs when the minute is up.
 */
public final class ListenCountdownTimer extends CountDownTimer {
    private final Function1<Long, Unit> tick;
    private final Function0<Unit> finish;

    public ListenCountdownTimer(Function1<Long, Unit> tick, Function0<Unit> finish) {
        super(60_000L, 300L);
        this.tick = tick;
        this.finish = finish;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tick.invoke(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        finish.invoke();
    }
}
