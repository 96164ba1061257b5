package com.brarenor.user.ui.childinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarenor.database.AppDatabase;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.brarenor.user.ui.activity.ChooseAddressActivity;
import com.brarenor.user.ui.activity.UserInfoActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The user-information hub as the mine page opens it (/user/information): the child's name and
 * address are edited and saved to the stand-in, and the screens show the new values.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    /**
     * Started for each test; what the app saved is read from its state(), always inside a block
     * synchronized on that same object.
     */
    private BackendServer server;
    /**
     * The UserInfoActivity built in setup; every fragment the tests inspect lives in its support
     * fragment manager.
     */
    private FragmentActivity hub;

    @Before
    public void openHub() {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
        Application app = RuntimeEnvironment.getApplication();
        // the mine page's way in (UserInfoActivity.Companion.start), with this test's application
        ARouter.getInstance().build("/user/information").navigation(app);
        // The router only asks the application to start the activity, possibly later, so this
        // polls with peek, which does not consume; the get on the next line then takes the intent
        // off the queue.
        BackendStandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the hub is built here
        // from the very intent the router produced; setup() takes it to the resumed state.
        hub = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // Every test starts once the hub shows the seeded child name, and the name tests compare
        // against this "Mia".
        BackendStandIn.waitFor(() -> "Mia".contentEquals(text(R.id.tvChildText1)));
    }

    @Test
    public void childNameIsSavedAndShownOnTheHub() {
        EditText name = openNameEditor();
        name.setText("Lily");
        // Clicking OK saves the name; the editor is expected to pop back to the child card, which
        // is what the next wait detects.
        top().getView().findViewById(R.id.btnOk).performClick();
        BackendStandIn.waitFor(() -> top() instanceof ChildInfoFragment);
        assertEquals("Lily", child().get("nickname").getAsString());
        // Back leaves the child card, so the hub's own label is expected to show the saved name.
        hub.onBackPressed();
        BackendStandIn.waitFor(() -> "Lily".contentEquals(text(R.id.tvChildText1)));
    }

    @Test
    public void emptyNameIsRefused() {
        EditText name = openNameEditor();
        name.setText("");
        Button ok = top().getView().findViewById(R.id.btnOk);
        assertFalse(ok.isEnabled());
        // performClick calls the listener even on a disabled view, so this also checks that the
        // click handler itself refuses the empty name with a toast.
        ok.performClick();
        // Runs the posted main-thread work so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("修改的名字不可以为空", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof UpdateChildNameFragment);
        assertEquals("Mia", child().get("nickname").getAsString());
    }

    @Test
    public void addressIsChosenSavedAndShown() {
        FragmentActivity chooser = openChooser();
        // Each click opens the next level as a new fragment, so row() is polled until that level's
        // list shows the area; clicking the district is what saves.
        for (String area : new String[]{"广东省", "广州市", "天河区"}) {
            BackendStandIn.waitFor(() -> row(chooser, area) != null);
            row(chooser, area).performClick();
        }
        BackendStandIn.waitFor(chooser::isFinishing);
        assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
        // The three levels are stored joined by single spaces.
        assertEquals("广东省 广州市 天河区", child().get("address").getAsString());
        BackendStandIn.waitFor(() -> "广东省 广州市 天河区".contentEquals(
                ((TextView) top().getView().findViewById(R.id.itemChildAddress).findViewById(R.id.tvContentHasArrow)).getText()));
    }

    @Test
    public void failedAddressSaveKeepsTheChooserOpen() {
        FragmentActivity chooser = openChooser();
        BackendStandIn.waitFor(() -> row(chooser, "广东省") != null);
        row(chooser, "广东省").performClick();
        BackendStandIn.waitFor(() -> row(chooser, "东莞市") != null);
        BackendStandIn.signOut();
        row(chooser, "东莞市").performClick();
        BackendStandIn.waitFor(() -> ShadowToast.shownToastCount() > 0);
        // Any toast will do except the success text, and the seeded address must be unchanged.
        assertFalse("地址修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(chooser.isFinishing());
        assertEquals("Room 1, Garden Road", child().get("address").getAsString());
    }

    @Test
    public void childAvatarIsUploadedSavedAndShown() throws Exception {
        hub.findViewById(R.id.vChildInfoBg).performClick();
        BackendStandIn.waitFor(() -> top() instanceof ChildInfoFragment && top().getView() != null);
        File picked = File.createTempFile("avatar", ".png");
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(picked.getPath());
        // what the gallery hands back for request 188
        top().onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        BackendStandIn.waitFor(() -> child().get("avatar").getAsString().startsWith("/files/"));
        String key = child().get("avatar").getAsString().substring("/files/".length());
        assertTrue(key.startsWith("enjoy/app/prod/children/avatar/101/"));
        synchronized (server.state()) {
            assertEquals(4, server.state().uploads.get(key).length);
        }
        BackendStandIn.waitFor(() -> "头像保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // the screens show the address the stand-in serves the upload at
        String shown = Executors.newSingleThreadExecutor().submit(() -> AppDatabase.instance.appUserDataDao().findByUserId(1L).ownerId).get();
        assertEquals(server.url() + "/files/" + key, shown);
    }

    // hub -> child card -> address row: the chooser the row starts
    private FragmentActivity openChooser() {
        hub.findViewById(R.id.vChildInfoBg).performClick();
        BackendStandIn.waitFor(() -> top() instanceof ChildInfoFragment && top().getView() != null);
        top().getView().findViewById(R.id.itemChildAddress).performClick();
        // The address row starts the chooser from the hub itself, so the intent is taken from the
        // hub's shadow, not the application's.
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(ChooseAddressActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChooseAddressActivity.class, intent).setup().get();
    }

    // hub -> child card -> nickname row, once the stored name is in the field
    private EditText openNameEditor() {
        hub.findViewById(R.id.vChildInfoBg).performClick();
        BackendStandIn.waitFor(() -> top() instanceof ChildInfoFragment && top().getView() != null);
        top().getView().findViewById(R.id.itemChildNickname).performClick();
        BackendStandIn.waitFor(() -> top() instanceof UpdateChildNameFragment && top().getView() != null);
        EditText name = top().getView().findViewById(R.id.etChildName);
        // The stored name must already be in the field, so the test's own setText comes after that
        // fill.
        BackendStandIn.waitFor(() -> "Mia".contentEquals(name.getText()));
        return name;
    }

    /**
     * Treats the last fragment added as the one on screen; with no fragments, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private Fragment top() {
        List<Fragment> fragments = hub.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private CharSequence text(int id) {
        return ((TextView) hub.findViewById(id)).getText();
    }

    private com.google.gson.JsonObject child() {
        synchronized (server.state()) {
            return server.state().find("children", 101);
        }
    }

    // the shown row of the chooser's top level that reads area
    private static View row(FragmentActivity chooser, String area) {
        List<Fragment> levels = chooser.getSupportFragmentManager().getFragments();
        View view = levels.get(levels.size() - 1).getView();
        // The level's view may not be created yet; null makes the caller's waitFor try again.
        if (view == null) {
            return null;
        }
        RecyclerView list = view.findViewById(R.id.recyclerView);
        // A fixed 480×800 measure and layout makes the RecyclerView lay out its rows, so only rows
        // that fit in that area are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row is expected to be a TextView; any other child view would throw
            // ClassCastException.
            TextView name = (TextView) list.getChildAt(i);
            if (area.contentEquals(name.getText())) {
                return name;
            }
        }
        return null;
    }
}
