// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by the registry):
// Setting, the SDK's log switch.
package com.iflytek.cloud;

public class Setting {

    private static boolean showLog = true;

    public static void setShowLog(boolean show) {
        showLog = show;
    }

    public static boolean getShowLog() {
        return showLog;
    }
}
