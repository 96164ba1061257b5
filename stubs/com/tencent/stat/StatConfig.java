// Stand-in for Tencent MTA analytics (com.tencent.stat, not served by the registry):
// StatConfig. Plain stand-in: the settings are kept, nothing is reported.
package com.tencent.stat;

public class StatConfig {

    private static boolean debugEnable;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }
}
