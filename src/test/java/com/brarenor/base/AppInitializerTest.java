/*
 * Checks under Robolectric that Hawk already holds the version code 1740 and a device string
 * starting "android_1.7.4_1740||" when the test body runs. Both values must therefore be written
 * while the application is being created.
 */
package com.brarenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    @Test
    public void startStoresTheDeviceStringForThisVersion() {
        assertEquals(Integer.valueOf(1740), Hawk.get("appVersion"));
        assertTrue(Hawk.<String>get("appDevice").startsWith("android_1.7.4_1740||"));
        ARouter.getInstance();
    }
}
