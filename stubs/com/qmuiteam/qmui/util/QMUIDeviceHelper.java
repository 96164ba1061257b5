// Stand-in for QMUI (com.qmuiteam:qmui, not served by the registry): QMUIDeviceHelper,
// the ROM checks, read from android.os.Build.
package com.qmuiteam.qmui.util;

import android.os.Build;

public class QMUIDeviceHelper {

    private static boolean brandIs(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isMIUI() {
        return brandIs("Xiaomi");
    }

    public static boolean isMIUIV6() {
        return isMIUI() && Build.VERSION.SDK_INT >= 19;
    }

    public static boolean isMeizu() {
        return brandIs("Meizu");
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static boolean isFlymeVersionHigher5_2() {
        return isFlyme() && Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Always false here, unlike QMUI, which takes a Context and checks the screen-size
     * configuration.
     */
    public static boolean isTablet() {
        return false;
    }
}
