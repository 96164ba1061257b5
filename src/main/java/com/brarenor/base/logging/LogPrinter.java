package com.brarenor.base.logging;

import android.util.Log;

import com.c.b.d_2;

import d.d.b.j;

public final class LogPrinter implements d_2 {
    /**
     * Each line's tag is prefixed with a digit from LogTagGenerator, so consecutive lines get
     * different tags.
     */
    @Override public void a(int priority, String tag, String message) {
        j.b(message, "message");
        Log.println(priority, LogTagGenerator.instance.nextTag() + tag, message);
    }
}
