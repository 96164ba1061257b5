/*
 * Checks that publishing a reading work leads to its share page. The test starts a backend with
 * BackendStandIn and signs in, then launches PublishReadBookActivity through its companion starter
 * from a bare FragmentActivity and rebuilds it from the captured intent. It taps the study button
 * and builds PublishReadBookResultActivity from the next started intent. The score 92 given at
 * launch has to show on both screens.
 */
package com.brarenor.learn.style.ui.picturebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.offline.R;
import com.brarenor.testing.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Publishing a reading work (as the read end page opens it) leads to the work's share page, filled
 * from the stand-in's share answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishReadBookActivityTest {

    @Test
    public void publishingOpensTheWorksSharePage() {
        // Both calls come before any activity is built, so the screens' first requests already
        // have a running, signed-in backend.
        BackendStandIn.start();
        BackendStandIn.signIn();
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Robolectric only records this launch, so the recorded intent is replayed below to build
        // the real screen with the same extras (5001, an empty string, 92).
        PublishReadBookActivity.Companion.startActivity(caller, 5001, "", 92);
        PublishReadBookActivity publish = Robolectric.buildActivity(PublishReadBookActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("92", ((TextView) publish.findViewById(R.id.tvScore)).getText().toString());

        publish.findViewById(R.id.btnStudyPictureBook).performClick();
        Intent next = shadowOf(publish).getNextStartedActivity();
        PublishReadBookResultActivity result = Robolectric.buildActivity(PublishReadBookResultActivity.class, next).setup().get();
        TextView name = result.findViewById(R.id.tvChildName);
        // The child name fills in after the share answer arrives, so waiting on it makes sure the
        // page has loaded before the score is read.
        BackendStandIn.waitFor(() -> name.getText().length() > 0);
        assertEquals("92", ((TextView) result.findViewById(R.id.tvScore)).getText().toString());
    }
}
