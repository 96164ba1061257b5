// Stand-in for Tencent MTA analytics (com.tencent.stat, not served by the registry):
// StatService. Nothing is sent: each event it is given, and each page the registered application
// shows (MTA's automatic page tracking), is recorded in memory and logged when StatConfig debug is on.
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class StatService {

    private static final String TAG = "StatService";
    private static final List<String> recorded = Collections.synchronizedList(new ArrayList<>());

    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity activity) { record("page " + activity.getClass().getName()); }
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        record("event " + eventId + " " + properties);
    }

    public static void commitEvents(Context context, int maxNumber) {
    }

    /** Stand-in only: what was recorded, oldest first ("event <id> {<key>=<value>}", "page <activity class>"). */
    public static List<String> recorded() {
        return new ArrayList<>(recorded);
    }

    private static void record(String entry) {
        recorded.add(entry);
        if (StatConfig.isDebugEnable()) Log.d(TAG, entry);
    }
}
