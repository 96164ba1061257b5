/*
 * Exercises SettingActivity and YjrPreferenceActivity under Robolectric, with a backend started
 * through BackendStandIn before each test. The backend is kept so tests can edit its appRelease
 * list. open builds the activity through setup and drains the main looper, so work posted during
 * creation has run before any check. cacheText reads the value shown on the clear-cache row. The
 * tests cover route resolution, cache size and clearing across two directories, the upgrade check
 * with a newer, an equal and no release, the two web pages, and a stored preference.
 */
package com.brarenor.offline.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarenor.base.storage.FileStorage;
import com.brarenor.base.ui.YjrWebActivity;
import com.brarenor.base.upgradeapp.UpdateDialog;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings (/app/setting): the cache size and its clearing, the upgrade check and the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private BackendServer backend;

    @Before
    public void startStandIn() {
        backend = BackendStandIn.start();
    }

    private SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Runs the tasks posted to the main looper during setup before a test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String cacheText(SettingActivity activity) {
        return ((TextView) activity.findViewById(R.id.itemClearCache).findViewById(R.id.tvContentHasArrow)).getText().toString();
    }

    @Test
    public void routeOpensTheSettings() {
        // Resolves the path through ARouter's LogisticsCenter without starting anything, so only
        // the route's mapping to SettingActivity is checked.
        Postcard postcard = ARouter.getInstance().build("/app/setting");
        LogisticsCenter.completion(postcard);
        assertEquals(SettingActivity.class, postcard.getDestination());
    }

    @Test
    public void clearingTheCacheEmptiesItAndTheShownSizeDrops() throws IOException {
        // Two cache locations are filled, the image cache directory under the app cache dir and
        // FileStorage's cache dir, and the shown size covers both.
        File images = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        images.mkdirs();
        Files.write(new File(images, "picture.0").toPath(), new byte[20 * 1024]);
        File downloads = FileStorage.instance.getCacheDir();
        downloads.mkdirs();
        Files.write(new File(downloads, "audio.mp3").toPath(), new byte[12 * 1024]);

        SettingActivity activity = open();
        BackendStandIn.waitFor(() -> !cacheText(activity).isEmpty());
        // 20 KB plus 12 KB gives 32 KB, shown with three decimals as 32.000KB.
        assertEquals("32.000KB", cacheText(activity));

        activity.findViewById(R.id.itemClearCache).performClick();
        // The clear tap only shows a confirmation AlertDialog; nothing is cleared until its
        // positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once cleared, the row shows 0M instead of 0.000KB; the checks below require both
        // directories to be deleted, not just emptied.
        BackendStandIn.waitFor(() -> "0M".equals(cacheText(activity)));

        assertFalse(images.exists());
        assertFalse(downloads.exists());
    }

    @Test
    public void upgradeCheckOffersTheNewerRelease() {
        SettingActivity activity = open();
        activity.findViewById(R.id.itemCheckUpdate).performClick();
        // The test waits until the latest dialog is an UpdateDialog instead of reading it right
        // after the tap.
        BackendStandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the version name of the first seeded release.
        assertEquals("2.5.3", ((TextView) dialog.findViewById(com.brarenor.base.R.id.tvVersionName)).getText().toString());
    }

    @Test
    public void upgradeCheckWithoutANewerReleaseSaysSo() {
        // Rewrites the first release's id to 2520; the test expects that release then to count as
        // not newer, so a toast appears instead of the dialog.
        backend.state().list("appRelease").get(0).getAsJsonObject().addProperty("id", 2520);
        SettingActivity activity = open();
        activity.findViewById(R.id.itemCheckUpdate).performClick();
        BackendStandIn.waitFor(() -> "没有发现更新".equals(ShadowToast.getTextOfLatestToast()));
        // getLatestDialog is null when no dialog has been shown, hence the guard before getClass.
        assertNotEquals(UpdateDialog.class, ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getClass());
    }

    @Test
    public void upgradeCheckWithNoReleaseAtAllSaysSo() {
        // Removes the first release entry; with it gone, the check is expected to end in the same
        // toast.
        backend.state().list("appRelease").remove(0);
        SettingActivity activity = open();
        activity.findViewById(R.id.itemCheckUpdate).performClick();
        BackendStandIn.waitFor(() -> "没有发现更新".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void privacyAndServicePagesOpenInTheAppsWebPage() {
        SettingActivity activity = open();
        activity.findViewById(R.id.itemPolicy).performClick();
        // The tests read the started intent right after the click, with no wait, since the tap
        // starts it directly.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(YjrWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.learning.example/h5/regulations/private.html", page.getStringExtra("url"));
        activity.findViewById(R.id.itemCustomer).performClick();
        assertEquals("https://app.learning.example/h5/regulations/customer.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void preferenceIsSavedForThePublishScreens() {
        YjrPreferenceActivity activity = Robolectric.buildActivity(YjrPreferenceActivity.class).setup().get();
        CheckBox showVideo = activity.findViewById(R.id.showVideoCheckBox);
        assertFalse(showVideo.isChecked());
        showVideo.performClick();
        // Hawk.get returns the default false if the key is absent, so true here means the tap
        // stored the value.
        assertTrue(Hawk.get("enjoyShowVideo", false));
    }
}
