/*
 * Configures Bugly's Beta upgrade module and starts Bugly for the app. Automatic upgrade checks
 * stay off, so checks run only through the two check methods.
 */
package com.brarenor.b.upgrade;

import android.app.Application;
import android.content.Context;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import kotlin.jvm.internal.Intrinsics;

public final class UpgradeManager {

    private static final String buglyAppId = "YOUR_BUGLY_APP_ID";

    public static final UpgradeManager INSTANCE = new UpgradeManager();

    private UpgradeManager() {
    }

    public final void init(Application app) {
        Intrinsics.checkParameterIsNotNull(app, "app");

        // These Beta fields are set before Bugly.init so they apply at startup; initDelay is in
        // milliseconds.
        Beta.initDelay = 1000L;
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = false;

        // With the host setting on, the SDK's reports go to this machine like every other host's.
        if (com.brarenor.httpserver.HostSetting.standIn() != null) {
            com.tencent.bugly.crashreport.CrashReport.setServerUrl(com.brarenor.httpserver.HostSetting.rewrite("https://android.bugly.qq.com/rqd/async"));
        }
        Bugly.init((Context) app, buglyAppId, false);
    }

    public final void checkUpgrade() {
        // This method and checkUpgradeSilently differ only in the first flag passed to
        // Beta.checkUpgrade.
        Beta.checkUpgrade(false, false);
    }

    public final void checkUpgradeSilently() {
        Beta.checkUpgrade(true, false);
    }
}
