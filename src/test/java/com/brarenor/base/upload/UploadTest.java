package com.brarenor.base.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.base.data.ArchData;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.QiniuUploadEntity;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Uploads to the stand-in's upload host: the interactive one screens start through UploadViewModel,
 * and the queue of yjr_qiniu_upload rows that UploadFileService works off.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private BackendServer server;
    /**
     * Content of every temp file; the asserts compare stored uploads to this array byte for byte.
     */
    private final byte[] bytes = {'I', 'D', '3', 1, 2, 3};

    @Before
    public void signIn() {
        server = BackendStandIn.start();
        // Each test starts signed in; the sign-out test undoes this itself.
        BackendStandIn.signIn();
    }

    @Test
    public void uploadThroughTheViewModelEndsWithTheKeyTheFileIsStoredUnder() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UploadViewModel model = UploadViewModel.Companion.obtain(activity);
        List<Pair<Integer, String>> results = new ArrayList<>();
        // Each emission's data is a pair: the test treats a first value of Integer.MAX_VALUE as
        // the finished upload and reads the key from the second value.
        model.getUploadResult().observe(activity, result -> results.add(result.getData()));

        model.upload(file().getPath(), UploadFileType.CHILD_PICTURE_BOOK_AUDIO);
        // Only the latest pair is checked, so earlier emissions with other first values are passed
        // over.
        BackendStandIn.waitFor(() -> !results.isEmpty() && results.get(results.size() - 1).getFirst() == Integer.MAX_VALUE);

        String key = results.get(results.size() - 1).getSecond();
        // The key is the type's folder, then a four-digit year, two-digit month and day, an
        // underscore and a tail of digits, dashes and underscores; the key doubles as the failure
        // message.
        assertTrue(key, key.matches("enjoy/app/prod/children/pictureBook/audio/\\d{4}-\\d\\d-\\d\\d_[-\\d_]+"));
        synchronized (server.state()) {
            assertArrayEquals(bytes, server.state().uploads.get(key));
        }
    }

    @Test
    public void withoutSignInTheUploadFailsAndNothingIsStored() throws Exception {
        BackendStandIn.signOut();
        ArchData<Pair<Integer, String>>[] last = new ArchData[1];
        // observeForever needs no lifecycle owner, so the repository is driven here without any
        // screen.
        UploadRepository.INSTANCE.uploadFile(file().getPath(), UploadFileType.FEEDBACK).observeForever(result -> last[0] = result);
        BackendStandIn.waitFor(() -> last[0] != null);
        // A failed upload reports Integer.MIN_VALUE as its first value.
        assertEquals(Integer.MIN_VALUE, (int) last[0].getData().getFirst());
        synchronized (server.state()) {
            assertTrue(server.state().uploads.isEmpty());
        }
    }

    @Test
    public void queuedRowIsTakenUploadedAndMarkedDone() throws Exception {
        String key = QiniuUploader.INSTANCE.getObjectKey(UploadFileType.FEEDBACK, "queued-1");
        QiniuUploadEntity row = new QiniuUploadEntity(file().getPath(), UploadFileType.FEEDBACK.name(), key);
        onIo(() -> {
            AppDatabase.instance.qiniuUploadDao().insert(row);
            return null;
        });

        // as the main screen starts it
        Application app = RuntimeEnvironment.getApplication();
        HistoryManager.INSTANCE.uploadHistory(app);
        // Robolectric records the service start instead of running it, so the test checks the
        // target and then creates the service itself with that intent and gives it a start command
        // (flags 0, start id 1).
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploadFileService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(UploadFileService.class, started).create().startCommand(0, 1);

        BackendStandIn.waitFor(() -> {
            synchronized (server.state()) {
                return server.state().uploads.containsKey(key);
            }
        });
        synchronized (server.state()) {
            assertArrayEquals(bytes, server.state().uploads.get(key));
        }
        // Type 2 is the value the row reaches after its file was uploaded.
        BackendStandIn.waitFor(() -> pendingOrDone(row.waitUploadPath) == 2);
    }

    private int pendingOrDone(String path) {
        try {
            return onIo(() -> {
                // Reads the row with raw SQL, so the check does not depend on the dao's pending
                // query; -1 means no row exists for the path.
                try (android.database.Cursor row = AppDatabase.instance.getOpenHelper().getReadableDatabase()
                        .query("SELECT type FROM yjr_qiniu_upload WHERE waitUploadPath = ?", new Object[]{path})) {
                    return row.moveToFirst() ? row.getInt(0) : -1;
                }
            });
        } catch (Exception e) {
            // Wrapped unchecked so the method can be called inside waitFor lambdas.
            throw new AssertionError(e);
        }
    }

    private File file() throws Exception {
        File file = File.createTempFile("upload", ".mp3");
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static <T> T onIo(Callable<T> work) throws Exception {
        // Each call makes a new single-thread executor and blocks on get(), so the work runs off
        // the calling thread but has finished on return; a thrown exception comes back wrapped in
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }
}
