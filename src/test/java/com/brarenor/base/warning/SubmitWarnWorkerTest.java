package com.brarenor.base.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.brarenor.base.upload.HistoryManager;
import com.brarenor.base.upload.QiniuUploader;
import com.brarenor.base.upload.UploadFileService;
import com.brarenor.base.upload.UploadFileType;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.QiniuUploadEntity;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A queued upload that gets no token (no login) leaves a warning, which SubmitWarnWorker reports
 * to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitWarnWorkerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        // this start's own WorkManager (a phone starts it with the app's process)
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().build(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), true));
    }

    @After
    public void tearDown() {
        // Cleared so that no later test picks up this test's WorkManager instance.
        WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void aQueuedUploadWithoutTokenIsReportedAsAWarning() throws Exception {
        // Signed out so the service can obtain no token, which is the case that leaves the
        // warning.
        BackendStandIn.signOut();
        File file = File.createTempFile("upload", ".mp3");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        QiniuUploadEntity row = new QiniuUploadEntity(file.getPath(), UploadFileType.FEEDBACK.name(),
                QiniuUploader.INSTANCE.getObjectKey(UploadFileType.FEEDBACK, "queued-warn"));
        onIo(() -> {
            AppDatabase.instance.qiniuUploadDao().insert(row);
            return null;
        });

        HistoryManager.INSTANCE.uploadHistory(app);
        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric only records the service start; the service runs once it is created and
        // given a start command here.
        Robolectric.buildService(UploadFileService.class, started).create().startCommand(0, 1);

        BackendStandIn.waitFor(() -> warnings().size() == 1);
        JsonObject warning = warnings().get(0);
        // The warning carries code 401 and a message beginning with the fixed prefix checked on
        // the next line.
        assertEquals(401, warning.get("errorCode").getAsInt());
        assertTrue(warning.toString(), warning.get("errorMsg").getAsString().startsWith("获取token失败"));
    }

    private List<JsonObject> warnings() {
        synchronized (server.state()) {
            // Returns the records of the "warnings" kind, read under the state's lock; the
            // predicate accepts every one.
            return server.state().all("warnings", w -> true);
        }
    }

    private static <T> T onIo(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }
}
