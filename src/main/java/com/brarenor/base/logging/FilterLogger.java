package com.brarenor.base.logging;

import d.d.b.j;

/**
 * 不输出任何日志的日志适配器
 */
public final class FilterLogger extends com.c.b.a_2 {

    public FilterLogger(com.c.b.b_2 formatStrategy) {
        super(formatStrategy);
        j.b(formatStrategy, "formatStrategy");
    }

    /**
     * Priority and tag are ignored, and false is returned in every case.
     */
    @Override public boolean a(int priority, String tag) {
        return false;
    }
}
