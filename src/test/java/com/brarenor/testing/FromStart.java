package com.brarenor.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.brarenor.offline.R;
import com.brarenor.offline.ui.index.AppMainActivity;
import com.brarenor.offline.ui.start.AppStartActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way a test goes from the start: the launcher (consent agreed), the main screen it opens,
 * and a tab of the main screen as a tap on it shows it.
 */
public final class FromStart {
    private static final int[] TABS = {R.id.llIndexPage, R.id.llStudyPlan, R.id.llPoints, R.id.llMinePage};

    private FromStart() {
    }

    /** Launches the app's launcher, agrees to the privacy policy and opens the main screen it names. */
    public static AppMainActivity openMain() {
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(AppMainActivity.class, next).setup().get();
    }

    /** Taps the main screen's tab (0 home, 1 study plan, 2 points, 3 mine) and returns its page. */
    public static Fragment openTab(AppMainActivity main, int index) {
        main.findViewById(TABS[index]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
    }
}
