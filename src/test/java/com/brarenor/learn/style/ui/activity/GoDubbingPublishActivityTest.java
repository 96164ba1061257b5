package com.brarenor.learn.style.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Publishing a dubbing whose upload fails ends the publishing wait: the spinner goes away and no
 * work is published.
 */
@RunWith(RobolectricTestRunner.class)
public class GoDubbingPublishActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
    }

    @Test
    public void failedUploadEndsTheWait() {
        // The path has no file behind it, which is what makes the upload fail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoDubbingPublishActivity.class)
                .putExtra("dubbingId", 4001L)
                .putExtra("dubbingResultPath", "/no/such/mix.mp3");
        Robolectric.buildActivity(GoDubbingPublishActivity.class, intent).setup();
        // the publishing spinner ("发布中") was shown on resume
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertNotNull(spinner);
        // The dialog reference is kept so the wait watches this exact dialog, not whichever dialog
        // is latest later.
        BackendStandIn.waitFor(() -> !spinner.isShowing());
        assertTrue(server.state().all("mixings", m -> m.get("childrenId").getAsLong() == 101).isEmpty());
    }
}
