/*
 * Runs real downloads against BackendStandIn and checks what lands on disk and what
 * CacheManager.localPath reports. The upgrade test puts a small package on the server, taps the
 * dialog's update button and waits for the install intent. It then removes the package from the
 * server to show that a second tap installs from disk. The failure tests check that a missing URL
 * leaves no local path and that a prefetch worker for a missing URL ends FAILED. Polling idles the
 * main looper in 20 ms steps, because download reports are delivered there.
 */
package com.brarenor.base.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.brarenor.base.cache.FileDownloadWorker;
import com.brarenor.base.helper.Md5Kt;
import com.brarenor.base.storage.FileStorage;
import com.brarenor.base.upgradeapp.AppUpgrade;
import com.brarenor.base.upgradeapp.UpdateDialog;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Downloads through CacheManager and DownloadManager (FileDownloader), as the upgrade dialog that
 * the upgrade check opens starts them, and as the resource prefetch worker starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void upgradePackageLandsInItsFileAndIsInstalledFromItWithoutASecondDownload() throws Exception {
        BackendServer server = BackendStandIn.start();
        byte[] apk = {'P', 'K', 3, 4, 1, 2};
        synchronized (server.state()) {
            server.state().uploads.put("app/yjr-2600.apk", apk);
        }
        String url = server.url() + "/app/yjr-2600.apk";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateDialog dialog = new UpdateDialog.Builder(activity, new AppUpgrade(2600, "2.6.0", "2024-06-01", "新版本", url)).show();
        // The file is expected in APP-type storage under a name made from the MD5 of the URL, the
        // path localPath must return below.
        File expected = new File(FileStorage.instance.getTypeFile(DownloadType.APP, Md5Kt.md5(url), ""));

        dialog.btnUpdateNow.performClick();
        // Content and localPath are checked only after the install intent appears, when the
        // download has finished.
        Intent install = waitForInstall();
        assertArrayEquals(apk, Files.readAllBytes(expected.toPath()));
        assertEquals(expected.getPath(), onIo(url));

        // gone from the host: the second tap installs the file already here
        synchronized (server.state()) {
            server.state().uploads.clear();
        }
        Thread.sleep(600); // the button takes one tap in 500 ms
        dialog.btnUpdateNow.performClick();
        // The same data URI in both install intents shows that the second tap installed the same
        // file.
        assertEquals(install.getData(), waitForInstall().getData());
    }

    @Test
    public void aDownloadThatFailsLeavesNoFileToFind() throws Exception {
        BackendServer server = BackendStandIn.start();
        String url = server.url() + "/app/missing";
        int[] last = {0};
        // The listener is registered before cache starts the download, so no report is missed. The
        // wait below takes a progress of Integer.MIN_VALUE as the end of the failed download.
        CacheManager.INSTANCE.load(url, (u, progress, path) -> last[0] = progress);
        CacheManager.INSTANCE.cache(CacheType.APP, url);
        BackendStandIn.waitFor(() -> idleFor20ms() && last[0] == Integer.MIN_VALUE);
        // After the failure localPath gives null, so no partial file is reported.
        assertNull(onIo(url));
    }

    @Test
    public void aPrefetchWhoseDownloadFailsEndsAsFailed() throws Exception {
        BackendServer server = BackendStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // Installs a WorkManager backed by one background thread for this test only. The finally
        // clause clears the delegate so later tests do not get it.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().build(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), true));
        try {
            // state() finds this work by the worker class name as tag and reads the first match.
            FileDownloadWorker.Companion.enqueue(app, server.url() + "/app/missing-prefetch");
            // the worker waits for the download's end, which the main thread reports
            BackendStandIn.waitFor(() -> idleFor20ms() && state(app) == WorkInfo.State.FAILED);
        } finally {
            WorkManagerImpl.setDelegate(null);
        }
    }

    private static WorkInfo.State state(Application app) {
        try {
            // get() blocks on the future. Any exception, including an empty list's
            // IndexOutOfBoundsException, becomes an AssertionError that fails the test.
            return WorkManager.getInstance(app).getWorkInfosByTag(FileDownloadWorker.class.getName()).get().get(0).getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String onIo(String url) throws Exception {
        // Runs localPath on a separate thread and blocks until it returns.
        return Executors.newSingleThreadExecutor().submit(() -> CacheManager.INSTANCE.localPath(url)).get();
    }

    // FileDownloader hands its reports to the main thread in 10 ms batches
    private static boolean idleFor20ms() {
        // Each 20 ms step covers two of those 10 ms batches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    private static Intent waitForInstall() {
        Intent[] started = {null};
        // getNextStartedActivity removes the intent it returns, so each wait sees a newer start.
        // The assignment inside the condition keeps that intent for the caller.
        BackendStandIn.waitFor(() -> idleFor20ms()
                && (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}
