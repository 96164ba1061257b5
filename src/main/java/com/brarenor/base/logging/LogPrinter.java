/*
 * Logger strategy that writes each message to Logcat at its own priority, with a fresh one-digit
 * prefix before the tag.
 */
package com.brarenor.base.logging;

import android.util.Log;

import com.orhanobut.logger.LogStrategy;

import kotlin.jvm.internal.Intrinsics;

public final class LogPrinter implements LogStrategy {
    @Override public void log(int priority, String tag, String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Log.println(priority, LogTagGenerator.instance.nextTag() + tag, message);
    }
}
