/*
 * Wraps Tencent's StatService for the app. init turns on lifecycle tracking for every activity of
 * the application, and trackEvent sends one custom key-value event whose single "name" property
 * carries the given content.
 */
package com.brarenor.analytics;

import android.app.Application;
import android.content.Context;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import kotlin.jvm.internal.Intrinsics;

import java.util.Properties;

public final class StatHelper {
    public static final StatHelper INSTANCE = new StatHelper();
    private Application app;

    private StatHelper() {

    }

    public final void init(Application app) {
        // Throws on a null app before anything is stored or registered.
        Intrinsics.checkParameterIsNotNull(app, "app");
        this.app = app;
        StatConfig.setDebugEnable(false);
        StatService.registerActivityLifecycleCallbacks(app);
    }

    /** The application analytics were started with; null before the start. */
    public final Application getApp() {
        return app;
    }

    public final void trackEvent(Context context, String event, String content) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        Intrinsics.checkParameterIsNotNull(content, "content");
        // A null context makes the event drop silently, while a null event or content throws.
        if (context == null) {
            return;
        }

        Properties prop = new Properties();
        prop.put("name", content);
        StatService.trackCustomKVEvent(context, event, prop);
    }
}
