/*
 * Shared source of one-digit prefixes for log tags.
 */
package com.brarenor.base.logging;

/**
 * 随机生成0-9的日志TAG前缀，且与上一次不同
 */
public final class LogTagGenerator {
    public static final LogTagGenerator instance = new LogTagGenerator();
    private static int lastTag;

    private LogTagGenerator() {}

    public final String nextTag() {
        int tag = (int) (10 * Math.random());
        // A repeat steps up by one and wraps around: a last digit of 9 and a draw of 9 give 0. On
        // the first call lastTag is 0, so a draw of 0 gives 1.
        if (tag == lastTag) tag = ++tag % 10;
        lastTag = tag;
        return String.valueOf(tag);
    }
}
