/*
 * Runs each of the four launcher-shortcut activities through Robolectric setup and checks the one
 * intent it starts. That intent must target PictureBookListActivity and carry the expected
 * pageType and title extras, and the shortcut activity itself must be finishing.
 */
package com.brarenor.learn.ui.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brarenor.learn.free.ui.activity.PictureBookListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each launcher shortcut opens the library list of its kind, titled with the shortcut's label, and
 * leaves no screen of its own behind.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenListShortcutTest {

    private static void assertOpens(Class<? extends Activity> shortcut, String pageType, String title) {
        Activity activity = Robolectric.buildActivity(shortcut).setup().get();
        // getNextStartedActivity removes and returns the intent the shortcut started during setup.
        // If it started nothing, this is null and the next line fails with a NullPointerException
        // rather than an assertion message.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureBookListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(pageType, intent.getStringExtra("pageType"));
        assertEquals(title, intent.getStringExtra("title"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachShortcutOpensItsList() {
        // Each call builds a new shortcut activity, so every check reads only the starts of its
        // own shortcut.
        assertOpens(OpenPictureBookListActivity.class, "PICTURE_BOOK", "绘本馆");
        assertOpens(OpenSongListActivity.class, "SONG", "儿歌馆");
        assertOpens(OpenAnimationListActivity.class, "ANIMATION", "动画馆");
        assertOpens(OpenDubbingListActivity.class, "DUBBING", "配音馆");
    }
}
