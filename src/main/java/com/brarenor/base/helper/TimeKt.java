/*
 * Provides two time helpers. runDelayed runs a block on the Android main thread after a delay and
 * passes any error to a callback after printing it. formatAge turns a millisecond timestamp into
 * an age string of whole years and leftover months. The five-argument runDelayed substitutes a
 * no-op error handler when bit 1 of its mask is set.
 */
package com.brarenor.base.helper;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.joda.time.DateTime;
import org.joda.time.Months;
import org.joda.time.Years;

public final class TimeKt {
    public static final Disposable runDelayed(long delayInMillis,
                                             final Function0<Unit> block,
                                             final Function1<? super Throwable, Unit> error) {
        Intrinsics.checkParameterIsNotNull(block, "block");
        Intrinsics.checkParameterIsNotNull(error, "error");
        // timer emits once after the delay, and observeOn moves that tick to the main thread;
        // disposing the returned Disposable before the tick fires means block never runs.
        return Observable.timer(delayInMillis, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) new Consumer() {
            public final void onTick(Long it) {
                block.invoke();
            }

            @Override
            public void accept(Object tick) {
                onTick((Long) tick);
            }
        }, (Consumer) new Consumer() {
            public final void onError(Throwable it) {
                it.printStackTrace();
                error.invoke(it);
            }

            @Override
            public void accept(Object error) {
                onError((Throwable) error);
            }
        });
    }

    /**
     * Only bit 1 of n is checked, so delayInMillis and block are always used as passed.
     */
    public static Disposable runDelayed(long delayInMillis, final Function0 block, Function1 error, int n, Object object) {
        if ((n & (1 << 1)) != 0) error = IgnoreError.INSTANCE;
        return runDelayed(delayInMillis, block, error);
    }

    public static final String formatAge(Long receiver$0, boolean year, boolean months) {
        // A null timestamp gives an empty string.
        if (receiver$0 == null) return "";
        DateTime dateTime = null;

        try {
            // Epoch milliseconds in the default time zone; if this throws, dateTime stays null and
            // the method returns an empty string.
            dateTime = new DateTime(receiver$0.longValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dateTime != null) {
            DateTime now = DateTime.now();

            Years years = Years.yearsBetween(dateTime, now);
            Intrinsics.checkExpressionValueIsNotNull(years, "Years.yearsBetween(dateTime, now)");
            int age = years.getYears();

            Months months_ = Months.monthsBetween(dateTime, now);
            Intrinsics.checkExpressionValueIsNotNull(months_, "Months.monthsBetween(dateTime, now)");
            // monthsBetween counts all whole months, so % 12 keeps only the months past the last
            // full year; for example, 29 months gives age 2 and monthAge 5.
            int monthAge = months_.getMonths() % 12;

            String resultString = "";
            // Zero parts are dropped, so 0 years 5 months with both flags set gives "5个月", and a
            // timestamp under a month old gives "".
            if (year && age != 0) {
                resultString += age + "岁";
            }

            if (months && monthAge != 0) {
                resultString += monthAge + "个月";
            }


            return resultString;
        }

        return "";
    }

    /**
     * No-op error handler used by the five-argument runDelayed; it only checks that the throwable
     * is non-null.
     */
    static final class IgnoreError extends Lambda implements Function1 {
        public static final IgnoreError INSTANCE = new IgnoreError();

        IgnoreError() {
            super(1);
        }

        @Override
        public Object invoke(Object it) {
            ignoreError((Throwable) it);
            return Unit.INSTANCE;
        }

        public final void ignoreError(Throwable it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
        }
    }
}
