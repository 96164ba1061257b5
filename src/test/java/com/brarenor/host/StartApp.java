/*
 * Drives one full start of the app under Robolectric and prints its screens as indented text. The
 * launcher is built first and its policy dialog is accepted. The activity the launcher then
 * started is built as the main screen. Dialogs the main screen shows are confirmed or dismissed
 * before the four tabs are clicked in turn. Answers from other threads reach the screen only when
 * the paused main looper runs, so idle or settle follows each click.
 */
package com.brarenor.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarenor.offline.R;
import com.brarenor.offline.ui.start.AppStartActivity;
import com.brarenor.testing.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: starts the backend stand-in, launches the app's launcher as a phone
 * would, takes the privacy consent, opens each tab of the main screen and prints what each shows.
 * Run with {@code mvn -B -o -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        BackendStandIn.start();
        // a user who signed in on an earlier run (the seed's session)
        BackendStandIn.signIn();
        com.orhanobut.hawk.Hawk.put("loginState", true);
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        print("launcher", start.getWindow().getDecorView());
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        print("dialog", policy.getWindow().getDecorView());
        // The positive button accepts the policy. idle then runs what the click posted to the main
        // looper, so the next started activity can be read.
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(start).getNextStartedActivity();
        // The main screen is built from the exact intent the launcher started, so it receives the
        // same extras.
        Activity main = Robolectric.buildActivity(com.brarenor.offline.ui.index.AppMainActivity.class, next).setup().get();
        settle(1500);
        // Every dialog shown so far is listed, including the accepted policy and any already
        // closed, so those are skipped. Alert dialogs are accepted through their positive button;
        // any other kind is dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog == policy || !dialog.isShowing()) continue;
            print("dialog", dialog.getWindow().getDecorView());
            if (dialog instanceof AlertDialog) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else {
                dialog.dismiss();
            }
        }
        // The tab order must match the ViewPager page positions. Each page fragment is found by
        // the "android:switcher:<pager id>:<position>" tag that FragmentPagerAdapter gives it,
        // with position equal to i.
        int[] tabs = {R.id.llIndexPage, R.id.llStudyPlan, R.id.llPoints, R.id.llMinePage};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle(1500);
            androidx.fragment.app.Fragment page = ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
            // The tab's label is read from the second child of the tab view, which this cast
            // requires to be a TextView.
            print("main screen, tab " + ((TextView) ((ViewGroup) main.findViewById(tabs[i])).getChildAt(1)).getText(), page.getView());
        }
    }

    /** Lets answers from the stand-in (Rx io threads) reach the paused main looper. */
    private static void settle(long millis) {
        // Waits for the given wall-clock time, running the main looper every 20 ms, so 1500 ms
        // gives about 75 rounds. An interrupt ends the wait at once.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        walk(root, "  ");
    }

    private static void walk(View view, String indent) {
        // A view that is not visible is skipped together with all its children, so only visible
        // text is printed. Every level uses the same indent, so the output is a flat list.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) walk(group.getChildAt(i), indent);
        }
    }
}
