/*
 * Checks the app database's rows for downloads, queued uploads and the setting entity through
 * their daos and through DownloadManager. Every read and write goes through onIo, which runs it on
 * the test instance's one executor and blocks until it returns. The executor is shut down after
 * each test.
 */
package com.brarenor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brarenor.base.download.DownloadManager;
import com.brarenor.base.helper.Md5Kt;
import com.brarenor.database.dao.ItemDao;
import com.brarenor.database.dao.QiniuUploadDao;
import com.brarenor.database.entity.DownloadEntity;
import com.brarenor.database.entity.QiniuUploadEntity;
import com.brarenor.database.entity.SettingEntity;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rows of the database the app opens at start (AppInitializer), read and written off the main
 * thread as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueRowsTest {
    /**
     * A single thread, so each test's database calls run one after another in the order they were
     * submitted.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    private <T> T onIo(Callable<T> work) throws Exception {
        return io.submit(work).get();
    }

    @After
    public void stopIo() {
        io.shutdownNow();
    }

    @Test
    public void downloadRowRoundTripsAndAMissingFileIsForgotten() throws Exception {
        String url = "https://media.example/audio/1.mp3";
        File file = File.createTempFile("download", ".mp3");
        onIo(() -> {
            // Download rows are keyed by the md5 of the url, and both lookups below use the same
            // hash.
            AppDatabase.instance.downloadDao().insert(new DownloadEntity(Md5Kt.md5(url), url, file.getPath()));
            return null;
        });
        assertEquals(file.getPath(), onIo(() -> AppDatabase.instance.downloadDao().findByKey(Md5Kt.md5(url)).path));
        // While the file exists, the manager answers with the stored path.
        assertEquals(file.getPath(), onIo(() -> DownloadManager.INSTANCE.getLocalPath(url)));

        assertTrue(file.delete());
        // Once the file is gone the manager answers null, and the row stays in place with its path
        // emptied to "", as the next lookup shows.
        assertNull(onIo(() -> DownloadManager.INSTANCE.getLocalPath(url)));
        assertEquals("", onIo(() -> AppDatabase.instance.downloadDao().findByUrlMd5(Md5Kt.md5(url)).path));
    }

    @Test
    public void uploadRowIsPendingUntilUploadedAndAgainAfterAFailure() throws Exception {
        QiniuUploadDao dao = AppDatabase.instance.qiniuUploadDao();
        QiniuUploadEntity row = new QiniuUploadEntity("/sdcard/feedback/1.jpg", "FEEDBACK", "enjoy/app/feedback/1");
        onIo(() -> {
            dao.insert(row);
            return null;
        });
        QiniuUploadEntity pending = onIo(() -> pendingRow(dao, row.waitUploadPath));
        assertEquals("/sdcard/feedback/1.jpg", pending.waitUploadPath);
        assertEquals("FEEDBACK", pending.uploadType);
        assertEquals("enjoy/app/feedback/1", pending.qiniuPath);

        // The same object is updated three times: rows of type 1 and type 2 are not returned as
        // pending and a row of type 0 is, so the assert expects a hit only on the second pass.
        for (int type : new int[] {1, 0, 2}) {
            pending.type = type;
            onIo(() -> {
                dao.update(pending);
                return null;
            });
            assertEquals(type == 0, onIo(() -> pendingRow(dao, row.waitUploadPath)) != null);
        }
    }

    private static QiniuUploadEntity pendingRow(QiniuUploadDao dao, String path) {
        // Scans the pending list for the path and returns null when the row is not pending.
        for (QiniuUploadEntity upload : dao.getPendingUploads()) {
            if (path.equals(upload.waitUploadPath)) {
                return upload;
            }
        }
        return null;
    }

    @Test
    public void dubbingAudioRowIsUpdatedAndDeleted() throws Exception {
        ItemDao dao = AppDatabase.Companion.settingDao();
        SettingEntity audio = new SettingEntity();
        audio.userId = 7L;
        audio.version = 70L;
        audio.count = 0;
        onIo(() -> {
            dao.insert(audio);
            // Insert and update run in one IO call, so the later read sees count 3 and not 0.
            audio.count = 3;
            dao.update(audio);
            return null;
        });
        // getById is queried with the version value 70 and returns the updated row.
        assertEquals(Integer.valueOf(3), onIo(() -> dao.getById(70L)).count);

        onIo(() -> {
            dao.delete(Collections.singletonList(audio));
            return null;
        });
        // getByDubbingId is queried with the userId value 7; an empty list shows that the delete
        // removed the row.
        assertTrue(onIo(() -> dao.getByDubbingId(7L)).isEmpty());
    }
}
