/*
 * Log adapter that answers false for every priority and tag, so no message is printed through its
 * format strategy.
 */
package com.brarenor.base.logging;

import kotlin.jvm.internal.Intrinsics;

/**
 * 不输出任何日志的日志适配器
 */
public final class FilterLogger extends com.orhanobut.logger.AndroidLogAdapter {

    public FilterLogger(com.orhanobut.logger.FormatStrategy formatStrategy) {
        super(formatStrategy);
        Intrinsics.checkParameterIsNotNull(formatStrategy, "formatStrategy");
    }

    @Override public boolean isLoggable(int priority, String tag) {
        return false;
    }
}
