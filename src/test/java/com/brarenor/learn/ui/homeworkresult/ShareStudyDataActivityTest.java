/*
 * Follows the result page's share action into ShareStudyDataActivity and waits until the card has
 * been turned into a picture. The share button must then send that picture through a chooser
 * wrapping an ACTION_SEND of a content URI that opens and reads. A second test marks shared
 * storage removed and builds the share screen from a HomeworkResult passed in the intent. It
 * checks that a failure toast appears, the card stays visible, and a share tap starts nothing and
 * reports no error to RxJava's global handler.
 */
package com.brarenor.learn.ui.homeworkresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarenor.model.HomeworkResult;
import com.brarenor.model.HomeworkResultChild;
import com.brarenor.offline.R;
import com.brarenor.testing.BackendStandIn;
import com.orhanobut.hawk.Hawk;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The result page's share action opens the share card, which is drawn to a picture on the shared
 * storage and offered to other apps through the system share sheet and the app's file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareStudyDataActivityTest {
    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("currentLoginChildId", 101L);
        // Storage is mounted by default so the picture can be saved; the second test overrides
        // this before building its screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void theShareCardIsAShareablePicture() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeworkResultActivity.class)
                .putExtra("homeworkId", 7001L).putExtra("sharePicSmallTitle", "Week 2: Toys").putExtra("childrenId", 101L);
        HomeworkResultActivity result = Robolectric.buildActivity(HomeworkResultActivity.class, open).setup().get();
        TextView nick = result.findViewById(R.id.yjbHomeworkResultNickTextView);
        BackendStandIn.waitFor(() -> nick.getText().length() > 0);
        // The action is visible because the result's child 101 matches the signed-in child set
        // above.
        result.findViewById(R.id.llRightTextAction).performClick();
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals(ShareStudyDataActivity.class.getName(), intent.getComponent().getClassName());

        ShareStudyDataActivity share = Robolectric.buildActivity(ShareStudyDataActivity.class, intent).setup().get();
        assertEquals("Week 2: Toys", ((TextView) share.findViewById(R.id.tvSmallTitle)).getText().toString());
        // The card is drawn a second after it is laid out; then the picture replaces it.
        BackendStandIn.waitFor(() -> share.findViewById(R.id.layoutShareData).getVisibility() == View.INVISIBLE);

        share.findViewById(R.id.bottomView).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        // A content URI of the app's file provider, not a raw file path, is what other apps
        // receive.
        assertEquals("com.brarenor.offline.provider", picture.getAuthority());
        assertTrue(picture.getPath().endsWith(".jpg"));
        // Opening the URI through the content resolver shows the provider resolves it to a real
        // file, and reading bytes shows it is not empty.
        try (InputStream in = share.getContentResolver().openInputStream(picture)) {
            assertTrue(in.read(new byte[16]) > 0);
        }
    }

    @Test
    public void withoutSharedStorageThereIsNoPictureToShare() {
        // Overrides the mounted state from setUp before the share screen is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        HomeworkResult result = new HomeworkResult(101L, new HomeworkResultChild(101L, "Mia", "", "", "", 1, "2", "女"),
                7001L, 1L, 0L, 0L, 0L, 600L, 0L, 0L, 0L, 0L, 0L, 600L, 0L, 0L, 1L, "50%", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareStudyDataActivity.class)
                .putExtra("data", result).putExtra("sharePicSmallTitle", "Week 2: Toys").putExtra("showCalIcon", false);
        ShareStudyDataActivity share = Robolectric.buildActivity(ShareStudyDataActivity.class, intent).setup().get();
        // Polls until the toast for the failed save is the latest one shown.
        BackendStandIn.waitFor(() -> "无法保存分享图片".equals(ShadowToast.getTextOfLatestToast()));
        // The card stays as drawn.
        assertEquals(View.VISIBLE, share.findViewById(R.id.layoutShareData).getVisibility());
        // The card's song count reads 10, the 600 seconds of the passed result in whole minutes.
        assertEquals("10", ((TextView) share.findViewById(R.id.dataListenSongs).findViewById(R.id.numText)).getText().toString());

        // A tap on share then opens nothing; a click's crash would reach the app's uncaught-error handler through Rx.
        List<Throwable> crashes = new ArrayList<>();
        // Errors are collected here instead of reaching RxJava's default handling.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            share.findViewById(R.id.bottomView).performClick();
            // Idling runs any work the click posted while the handler is still installed.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Reset in finally so the handler never leaks into other tests, even if the click
            // throws.
            RxJavaPlugins.reset();
        }
        // Comparing with an empty list makes a failure show the errors that were caught.
        assertEquals(new ArrayList<Throwable>(), crashes);
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
