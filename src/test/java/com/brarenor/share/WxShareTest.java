/*
 * Checks that sharing a web page to a friend hands WeChat a request carrying the page's title and
 * link. WeChat is first installed in the shadow package manager with the signature the SDK checks.
 * The web activity is then opened with url, useUrlShare and title extras, and the share menu item
 * and the friend button are clicked. The intent the SDK starts is read back for the extras it
 * wrote.
 */
package com.brarenor.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import com.brarenor.base.R;
import com.brarenor.base.ui.YjrWebActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sharing a work's page: the WeChat request the SDK hands to WeChat carries the work's title and link.
 */
@RunWith(RobolectricTestRunner.class)
public class WxShareTest {

    @Test
    public void sharingAWorkSendsItsTitleAndLinkToWeChat() throws Exception {
        // Installed before the activity is built, so the package is present when the share is
        // clicked.
        installWeChat();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), YjrWebActivity.class)
                .putExtra("url", "https://app.backend.example/works/7").putExtra("useUrlShare", true)
                .putExtra("title", "小明的配音作品");
        YjrWebActivity activity = Robolectric.buildActivity(YjrWebActivity.class, open).setup().get();

        // clickMenuItem takes the item id, 1 here, which opens the share dialog whose friend
        // button sends the request.
        shadowOf(activity).clickMenuItem(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.imavShare2Friend).performClick();

        // The request is read from the application's queue. The extra keys are those the SDK
        // writes into its request, and the scene must be 0.
        Intent request = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("小明的配音作品", request.getStringExtra("_wxobject_title"));
        assertEquals("https://app.backend.example/works/7", request.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(0, request.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    /** WeChat on the device, signed as the SDK checks before it sends anything. */
    private static void installWeChat() throws Exception {
        // Reads the SDK's own expected signature by reflection, so the installed package passes
        // its check without the value being copied here.
        Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        field.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) field.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }
}
