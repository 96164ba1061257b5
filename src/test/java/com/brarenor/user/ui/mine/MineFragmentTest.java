package com.brarenor.user.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarenor.base.ui.YjrWebActivity;
import com.brarenor.offline.R;
import com.brarenor.offline.ui.index.AppMainActivity;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.brarenor.user.LoginManager;
import com.brarenor.user.bean.AuthLogin;
import com.brarenor.user.bean.Child;
import com.brarenor.user.bean.User;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The mine tab (J5) from the start: the main screen with its mine tab chosen; the header and counts
 * come from the stand-in's children index, and every entry opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private BackendServer server;
    /**
     * Kept as the controller, not just the activity, so a test can drive the host through pause
     * and resume.
     */
    private ActivityController<AppMainActivity> host;
    /**
     * The MineFragment's view; every label lookup goes through it.
     */
    private View root;

    @Before
    public void start() throws Exception {
        server = BackendStandIn.start();
        signIn();
        host = Robolectric.buildActivity(AppMainActivity.class).setup();
        host.get().findViewById(R.id.llMinePage).performClick();
        // Runs the fragment transaction the tab click queued, so the MineFragment exists before it
        // is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : host.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                root = fragment.getView();
            }
        }
        // If no MineFragment was found, root stays null and setup fails here.
        assertNotNull(root);
    }

    /** Saves the seed's first user and child (Mia) as the login does. */
    private static void signIn() throws InterruptedException {
        ArrayList<Child> children = new ArrayList<>();
        children.add(new Child(101, "/media/image.png", "Mia", 1420070400000L, 2, "Room 1, Garden Road", true));
        AuthLogin login = new AuthLogin(BackendStandIn.TOKEN, new User(1, "/media/image.png", "Mia's parent", "10000000001", 101, true), children);
        // Room refuses the main thread, so the login is saved where the app saves it: off it
        Thread thread = new Thread(() -> LoginManager.INSTANCE.saveLogin(login));
        thread.start();
        // join makes the login saved before the main screen is built.
        thread.join();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStandInsChildAndCountsAndRefreshesOnReturn() {
        // The name and count come from separate loads, so the wait covers both before the exact
        // assertions.
        BackendStandIn.waitFor(() -> "Mia".equals(text(R.id.tvUsername)) && "1".equals(text(R.id.tvPictureBookCount)));
        // The label text is passed as the failure message, so a mismatch shows what was displayed.
        assertTrue(text(R.id.tvChildrenId), text(R.id.tvChildrenId).startsWith("女 · "));
        // child 101: one picture book studied, one song in the favourites, no works
        assertEquals("0", text(R.id.tvSongCount));
        assertEquals("0", text(R.id.tvCartoonCount));
        assertEquals("0", text(R.id.tvDubbingCount));
        // The works and collection rows show their counts in the tvSubText view inside each row.
        assertEquals("0", ((TextView) root.findViewById(R.id.itemMyWork).findViewById(R.id.tvSubText)).getText().toString());
        assertEquals("1", ((TextView) root.findViewById(R.id.itemMyCollect).findViewById(R.id.tvSubText)).getText().toString());

        // a dubbing studied elsewhere shows once the tab is back in front
        JsonObject study = new JsonObject();
        study.addProperty("childrenId", 101);
        study.addProperty("type", "DUBBING");
        study.addProperty("contentId", 4001);
        study.addProperty("mode", "DUBBING");
        study.addProperty("score", 80);
        study.addProperty("duration", 30);
        study.addProperty("time", server.state().now());
        server.state().add("studies", study);
        // The new dubbing count is expected only after the host goes through onPause and onResume.
        host.pause().resume();
        BackendStandIn.waitFor(() -> "1".equals(text(R.id.tvDubbingCount)));
    }

    @Test
    public void everyEntryOpensItsScreen() {
        // Entries are clicked only once the header has loaded.
        BackendStandIn.waitFor(() -> "Mia".equals(text(R.id.tvUsername)));
        assertOpensRoute(R.id.vPictureBookClickArea, "/learnFree/myStudiedPictureBook",
                "com.brarenor.learn.free.ui.activity.mine.MyPictureBookActivity");
        assertOpensRoute(R.id.vSongClickArea, "/learnFree/myStudiedSong",
                "com.brarenor.learn.free.ui.activity.mine.MySongActivity");
        assertOpensRoute(R.id.vCartoonClickArea, "/learnFree/myStudiedAnimation",
                "com.brarenor.learn.free.ui.activity.mine.MyAnimationActivity");
        assertOpensRoute(R.id.vDubbingClickArea, "/learnFree/myStudiedDubbing",
                "com.brarenor.learn.free.ui.activity.mine.MyDubbingActivity");
        assertOpensRoute(R.id.itemMyWork, "/learnFree/myWork",
                "com.brarenor.learn.free.ui.activity.work.MyWorkActivity");
        assertOpensRoute(R.id.itemMyCollect, "/learnFree/myCollect",
                "com.brarenor.learn.free.ui.activity.mine.MyCollectActivity");
        assertOpensRoute(R.id.itemFeedback, "/app/feedback",
                "com.brarenor.offline.ui.feedback.FeedbackActivity");
        assertOpensRoute(R.id.itemSettings, "/app/setting",
                "com.brarenor.offline.ui.setting.SettingActivity");
        assertOpensRoute(R.id.vClick2UserInfo, "/user/information",
                "com.brarenor.user.ui.activity.UserInfoActivity");

        root.findViewById(R.id.itemContactUs).performClick();
        Intent web = shadowOf(host.get()).getNextStartedActivity();
        // Contact us starts the web screen directly from the activity rather than through the
        // router, so its intent is on the activity's shadow, with the address in the "url" extra.
        assertEquals(YjrWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.learning.example/html/course/school.html", web.getStringExtra("url"));
    }

    /** Clicks the entry; the screen the route tables name for its path is started. */
    private void assertOpensRoute(int entry, String path, String screen) {
        root.findViewById(entry).performClick();
        BackendStandIn.waitFor(() -> shadowOf(host.get().getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(host.get().getApplication()).getNextStartedActivity();
        assertEquals(path, screen, started.getComponent().getClassName());
    }
}
