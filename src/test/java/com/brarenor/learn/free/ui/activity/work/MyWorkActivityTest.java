package com.brarenor.learn.free.ui.activity.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarenor.learn.free.bean.UserWorkBean;
import com.brarenor.learn.free.ui.work.MyPictureFragment;
import com.brarenor.learn.style.ui.picturebook.PublishReadBookActivity;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My works, opened as the mine page opens it (route /learnFree/myWork): the signed-in child's
 * reading works with their count; a work not yet published opens the publish flow.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {
    private Application app;
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
        app = RuntimeEnvironment.getApplication();
    }

    private void addWork(long bookId, boolean published, long publishTime) {
        JsonObject work = new JsonObject();
        work.addProperty("bookId", bookId);
        // 101 is the child id the other tests here also use for the signed-in child's records.
        work.addProperty("childrenId", 101);
        // The score of 88 is the value the publish intent is later checked to carry.
        work.addProperty("score", 88);
        work.addProperty("publishTime", publishTime);
        work.addProperty("plays", 0);
        work.addProperty("published", published);
        work.add("sentences", new JsonArray());
        server.state().add("works", work);
    }

    private static RecyclerView pictureList(MyWorkActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyPictureFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    private static List<Long> shownBooks(RecyclerView list) {
        List<Long> books = new ArrayList<>();
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            if (item instanceof UserWorkBean) {
                books.add(((UserWorkBean) item).getBookId());
            }
        }
        return books;
    }

    @Test
    public void listsMyWorksAndAnUnpublishedOneOpensThePublishFlow() {
        long now = server.state().now();
        addWork(1002L, true, now - 60_000);
        addWork(1003L, false, now);

        ARouter.getInstance().build("/learnFree/myWork").navigation();
        // navigation() records its start on the application, and the test waits for that start
        // before taking the intent.
        BackendStandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyWorkActivity.class.getName(), intent.getComponent().getClassName());
        MyWorkActivity page = Robolectric.buildActivity(MyWorkActivity.class, intent).setup().get();

        // The fragment and its items can both be missing at first, so pictureList is checked for
        // null before its items are counted.
        BackendStandIn.waitFor(() -> pictureList(page) != null && shownBooks(pictureList(page)).size() == 2);
        RecyclerView list = pictureList(page);
        // Newest first: 1003 (publishTime now) comes before 1002 (now − 60,000).
        assertEquals(Arrays.asList(1003L, 1002L), shownBooks(list));
        assertEquals("2", ((TextView) page.findViewById(R.id.tvPictureBookCount)).getText().toString());

        // Without a measure and layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 0 is the unpublished work 1003, by the order asserted above.
        View unpublished = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("未发布", ((TextView) unpublished.findViewById(R.id.tvWorkScore)).getText().toString());
        unpublished.findViewById(R.id.vBg).performClick();
        // The intent is taken without waiting, so the click has to start the publish screen before
        // performClick returns.
        Intent publish = shadowOf(app).getNextStartedActivity();
        assertEquals(PublishReadBookActivity.class.getName(), publish.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing score fails this check.
        assertEquals(88, publish.getIntExtra("score", 0));
    }
}
