/*
 * Runs AppStartActivity as a first launch under Robolectric. The consent AlertDialog appears on
 * setup; its positive button finishes the activity and starts AppMainActivity, and its negative
 * button finishes it with nothing started. The accepting test then builds the main screen from the
 * captured intent and checks its four-page pager and tab switching. It then launches
 * AppStartActivity again to see the stored consent skip the dialog.
 */
package com.brarenor.offline.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.brarenor.offline.R;
import com.brarenor.offline.ui.index.AppMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher as a phone starts it: the one-time privacy consent, then the main screen's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void agreeingOpensTheMainScreenWhoseTabsSwitchPages() {
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so work posted by the button's handler runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric records the started intent but does not launch it, so the main screen is
        // built from that intent here.
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Tapping llPoints is expected to move the pager to page 2; the looper is idled so the
        // page change and the tab colours take effect first.
        main.findViewById(R.id.llPoints).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        // Only the selected tab's text takes the selected colour; the home tab's text must differ
        // from it.
        int selected = ContextCompat.getColor(main, R.color.yjr_main_tab_text_selected);
        assertEquals(selected, ((TextView) main.findViewById(R.id.tvPoints)).getCurrentTextColor());
        assertTrue(selected != ((TextView) main.findViewById(R.id.tvIndexPage)).getCurrentTextColor());

        // The consent is stored: the next launch skips the dialog and opens the main screen after the splash.
        AppStartActivity again = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // the splash waits 2 s on an Rx timer (a real thread), then opens the main screen on the main looper
        com.brarenor.testing.BackendStandIn.waitFor(() -> again.isFinishing());
        assertEquals(AppMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningClosesTheApp() {
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        // The same first-launch dialog, answered with the negative button this time.
        policy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        // Nothing is started, so declining ends the app without reaching the main screen.
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
