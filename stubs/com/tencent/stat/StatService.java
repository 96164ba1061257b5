// Stand-in for Tencent MTA analytics (com.tencent.stat, not served by the registry):
// StatService. Plain no-op analytics: events are logged when StatConfig debug is on, never sent.
package com.tencent.stat;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {

    private static final String TAG = "StatService";

    public static void registerActivityLifecycleCallbacks(Application application) {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        if (StatConfig.isDebugEnable()) Log.d(TAG, "event " + eventId + " " + properties);
    }
}
