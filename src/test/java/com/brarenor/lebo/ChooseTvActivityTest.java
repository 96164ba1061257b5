/*
 * Drives casting from the homework player under Robolectric. The player for homework 7002 starts
 * ChooseTvActivity for a result when its TV button is clicked, and the test builds that activity
 * from the same intent. The activity lists the one device registered on the casting SDK singleton,
 * and a tap finishes it with the device name. The test then hands that result back to the player.
 * The device list lives on the SDK singleton, so setUp adds to it and tearDown empties it.
 */
package com.brarenor.lebo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenor.learn.style.ui.animation.WatchVideoActivity;
import com.brarenor.offline.R;
import com.brarenor.testing.BackendStandIn;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Casting from the homework player: its TV button opens the TV list, the chosen TV connects
 * through the casting stand-in and is returned to the player, which then shows that the TV plays.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseTvActivityTest {
    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.signIn();
        // Every media source reports a 5000 ms duration and no preparation delay, so the player
        // can prepare without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // A duration scale of zero makes animators finish at once, so visibility changes behind
        // animations show up without waiting.
        ValueAnimator.setDurationScale(0f);
        LelinkSourceSDK.getInstance().addReachableDevice(new LelinkServiceInfo("tv-1", "Living room TV"));
    }

    @After
    public void tearDown() {
        // The SDK instance outlives the test, so without this the device added in setUp would stay
        // in the list and a later run would see two rows.
        LelinkSourceSDK.getInstance().clearReachableDevices();
    }

    @Test
    public void choosingATvReturnsItToThePlayer() {
        Intent homework = new Intent().putExtra("homeworkId", 7002L);
        Activity player = Robolectric.buildActivity(WatchVideoActivity.class, homework).setup().get();
        TextView title = player.findViewById(R.id.cover_player_controller_text_view_video_title);
        BackendStandIn.waitFor(() -> "Little Fox 1".equals(title.getText().toString()));

        player.findViewById(R.id.tvDlna).performClick();
        // The result request can be queued after the click returns, so the test peeks for it
        // before taking it off the queue.
        BackendStandIn.waitFor(() -> shadowOf(player).peekNextStartedActivityForResult() != null);
        Intent choose = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(ChooseTvActivity.class.getName(), choose.getComponent().getClassName());

        // Robolectric does not start the requested activity itself, so the TV list is built here
        // from the recorded intent.
        Activity tvList = Robolectric.buildActivity(ChooseTvActivity.class, choose).setup().get();
        ViewGroup devices = tvList.findViewById(R.id.deviceContainer);
        BackendStandIn.waitFor(() -> devices.getChildCount() == 1);
        View row = devices.getChildAt(0);
        assertEquals("Living room TV", ((TextView) row.findViewById(R.id.tvDeviceName)).getText().toString());
        row.performClick();
        BackendStandIn.waitFor(tvList::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tvList).getResultCode());
        assertEquals("Living room TV", shadowOf(tvList).getResultIntent().getStringExtra("device"));

        // A finished activity's result is not routed to its caller, so the test delivers the
        // list's code and intent to the player, keyed by the same request intent.
        shadowOf(player).receiveResult(choose, shadowOf(tvList).getResultCode(), shadowOf(tvList).getResultIntent());
        View casting = player.findViewById(R.id.clDlna);
        BackendStandIn.waitFor(() -> casting.getVisibility() == View.VISIBLE);
        TextView device = player.findViewById(R.id.tvDlnaDevice);
        // endsWith lets the label carry a prefix before the device name.
        assertTrue(device.getText().toString().endsWith("Living room TV"));
    }
}
