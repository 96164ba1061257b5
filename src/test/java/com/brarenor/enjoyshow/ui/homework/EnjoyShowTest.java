package com.brarenor.enjoyshow.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.enjoyshow.model.ChooseData;
import com.brarenor.enjoyshow.model.ChooseDataType;
import com.brarenor.enjoyshow.ui.publish.EnjoyShowPublishActivity;
import com.brarenor.enjoyshow.ui.report.EnjoyShowReportActivity;
import com.brarenor.enjoyshow.ui.singleEsInfo.EnjoyShowInfoActivity;
import com.brarenor.model.CommentBean;
import com.brarenor.model.EnjoyShowItemText;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.stub.backend.Media;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Enjoy show as the program opens it: the homework detail's show task publishes a post of text and
 * a picture (picked, uploaded, posted) and lists it; a post's comment bar adds a comment under it; a
 * post's report reaches the stand-in; an empty post is refused; a picked video's cover opens its preview.
 */
@RunWith(RobolectricTestRunner.class)
public class EnjoyShowTest {
    /**
     * Homework whose show task the first test opens and completes.
     */
    private static final long HOMEWORK_ID = 7002L;
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
    }

    @Test
    public void aTextAndPicturePostIsPublishedAndListed() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeworkEnjoyShowActivity.class).putExtra("homeworkId", HOMEWORK_ID);
        HomeworkEnjoyShowActivity homework = Robolectric.buildActivity(HomeworkEnjoyShowActivity.class, open).setup().get();
        MultiTypeAdapter rows = (MultiTypeAdapter) ((RecyclerView) homework.findViewById(R.id.recyclerView)).getAdapter();
        // Waits until the task's prompt row has loaded.
        BackendStandIn.waitFor(() -> texts(rows).contains("Show us your favourite toy and say its name in English!"));

        // the picker answers with one picture
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "toy.png");
        Files.write(picture.toPath(), Media.PNG);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Stands in for the picker returning one image under request code 188; the homework screen
        // answers by starting the publish screen for a result.
        homework.onActivityResult(188, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        Intent publishIntent = shadowOf(homework).getNextStartedActivityForResult().intent;
        assertEquals(EnjoyShowPublishActivity.class.getName(), publishIntent.getComponent().getClassName());
        EnjoyShowPublishActivity publish = Robolectric.buildActivity(EnjoyShowPublishActivity.class, publishIntent).setup().get();
        // Lets the publish screen finish its posted set-up before text is typed and the action is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) publish.findViewById(R.id.tvTypeContent)).setText("My teddy bear");
        // The title's right action publishes: the picture is uploaded and the post is sent, and
        // then the screen finishes.
        publish.findViewById(com.brarenor.base.R.id.llRightTextAction).performClick();
        BackendStandIn.waitFor(publish::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        // Hands the publish screen's result back to the homework screen, which then lists the new
        // post.
        shadowOf(homework).receiveResult(publishIntent, Activity.RESULT_OK, shadowOf(publish).getResultIntent());
        BackendStandIn.waitFor(() -> texts(rows).contains("My teddy bear"));

        synchronized (server.state()) {
            // Posts are selected by childrenId 101, and exactly one must exist, so a duplicate
            // publish fails the test.
            List<JsonObject> posts = server.state().all("enjoyShows", m -> m.has("childrenId") && m.get("childrenId").getAsLong() == 101L);
            assertEquals(1, posts.size());
            assertEquals("IMAGE", posts.get(0).get("contentType").getAsString());
            String key = posts.get(0).getAsJsonArray("media").get(0).getAsString();
            assertTrue(key, server.state().uploads.containsKey(key));
            // the homework's show task counts as done
            assertEquals(1, server.state().all("homeworkResults", r -> "SHOW".equals(r.get("subCategory").getAsString())).size());
        }
        assertNotNull(homework.findViewById(R.id.lottieView));
    }

    @Test
    public void aCommentShowsUnderThePost() {
        Intent route = new Intent(RuntimeEnvironment.getApplication(), EnjoyShowInfoActivity.class).putExtra("messageId", 2L);
        EnjoyShowInfoActivity info = Robolectric.buildActivity(EnjoyShowInfoActivity.class, route).setup().get();
        MultiTypeAdapter rows = (MultiTypeAdapter) ((RecyclerView) info.findViewById(R.id.recyclerView)).getAdapter();
        BackendStandIn.waitFor(() -> texts(rows).contains("My ball. It is red."));

        EditText input = info.findViewById(com.brarenor.base.R.id.etCommentContent);
        input.setText("What a nice ball!");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        BackendStandIn.waitFor(() -> comments(rows).contains("What a nice ball!"));
    }

    @Test
    public void aReplyEndedByScrollingLeavesTheInputEmpty() {
        Intent route = new Intent(RuntimeEnvironment.getApplication(), EnjoyShowInfoActivity.class).putExtra("messageId", 2L);
        EnjoyShowInfoActivity info = Robolectric.buildActivity(EnjoyShowInfoActivity.class, route).setup().get();
        RecyclerView list = info.findViewById(R.id.recyclerView);
        MultiTypeAdapter rows = (MultiTypeAdapter) list.getAdapter();
        EditText input = info.findViewById(com.brarenor.base.R.id.etCommentContent);
        BackendStandIn.waitFor(() -> texts(rows).contains("My ball. It is red."));
        input.setText("What a nice ball!");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        BackendStandIn.waitFor(() -> comments(rows).contains("What a nice ball!"));

        // Walks back from the last row to the last CommentBean; the comment wait above guarantees
        // one exists, so row never drops below zero.
        int row = rows.getItems().size() - 1;
        while (!(rows.getItems().get(row) instanceof CommentBean)) {
            row--;
        }
        list.scrollToPosition(row);
        // Lets the list lay out so that the row scrolled to has a view holder to click.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvReply).performClick();
        // The reply button fills the input with the reply prefix.
        assertTrue(input.getText().toString().startsWith("回复："));
        list.scrollBy(0, -150);
        // Scrolling by 150 px ends the reply and empties the field at once, with no looper idle in
        // between.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aReportReachesTheStandIn() throws InterruptedException {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EnjoyShowReportActivity.class).putExtra("messageId", 3L);
        ActivityController<EnjoyShowReportActivity> controller = Robolectric.buildActivity(EnjoyShowReportActivity.class, open).setup();
        EnjoyShowReportActivity report = controller.get();
        RecyclerView list = report.findViewById(R.id.recyclerView);
        // Waits until the four report reasons have loaded.
        BackendStandIn.waitFor(() -> list.getAdapter().getItemCount() == 4);

        // nothing chosen yet
        report.findViewById(com.brarenor.base.R.id.llRightTextAction).performClick();
        // With no reason chosen, the action only shows a toast.
        assertEquals("未选择举报原因", ShadowToast.getTextOfLatestToast());

        list.measure(0, 0);
        // Measuring and laying out at 1080x1920 creates the view holders, so position 1 has an
        // itemView to click.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // the title's action takes one tap in half a second
        Thread.sleep(600);
        report.findViewById(com.brarenor.base.R.id.llRightTextAction).performClick();
        BackendStandIn.waitFor(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            List<JsonObject> reports = server.state().all("enjoyShowReports", r -> r.get("messageId").getAsLong() == 3L);
            assertEquals(1, reports.size());
            // Choosing the row at position 1 is recorded with reportType 2.
            assertEquals(2L, reports.get(0).get("reportType").getAsLong());
        }
    }

    @Test
    public void anEmptyPostIsRefused() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EnjoyShowPublishActivity.class)
                .putExtra(EnjoyShowPublishActivity.PARAM_CHOOSE_DATA, new ChooseData(ChooseDataType.PIC, new ArrayList<>()).toJson());
        EnjoyShowPublishActivity publish = Robolectric.buildActivity(EnjoyShowPublishActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        publish.findViewById(com.brarenor.base.R.id.llRightTextAction).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入内容或选择图片、视频", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            assertTrue(server.state().all("enjoyShows", m -> m.has("childrenId") && m.get("childrenId").getAsLong() == 101L).isEmpty());
        }
    }

    @Test
    public void aPickedVideosCoverOpensThePreview() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EnjoyShowPublishActivity.class)
                .putExtra(EnjoyShowPublishActivity.PARAM_CHOOSE_DATA, new ChooseData(ChooseDataType.VIDEO, new ArrayList<>(Collections.singletonList("/sdcard/DCIM/toy.mp4"))).toJson());
        EnjoyShowPublishActivity publish = Robolectric.buildActivity(EnjoyShowPublishActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        publish.findViewById(R.id.sdvVideoCover).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        NavController nav = Navigation.findNavController(publish, R.id.fragment_container);
        // The publish screen's nav host is at the edit-video destination, and that destination
        // shows its video_view.
        assertEquals(R.id.publishEditVideoFragment, nav.getCurrentDestination().getId());
        assertNotNull(publish.findViewById(R.id.video_view));
    }

    /**
     * Only EnjoyShowItemText rows contribute, each by its message content; other row types are
     * skipped.
     */
    private static List<String> texts(MultiTypeAdapter adapter) {
        List<String> found = new ArrayList<>();
        for (Object item : adapter.getItems()) {
            if (item instanceof EnjoyShowItemText) {
                found.add(((EnjoyShowItemText) item).getData().getMessage().getContent());
            }
        }
        return found;
    }

    /**
     * Contents of the CommentBean rows, in list order.
     */
    private static List<String> comments(MultiTypeAdapter adapter) {
        List<String> found = new ArrayList<>();
        for (Object item : adapter.getItems()) {
            if (item instanceof CommentBean) {
                found.add(((CommentBean) item).getContent());
            }
        }
        return found;
    }
}
