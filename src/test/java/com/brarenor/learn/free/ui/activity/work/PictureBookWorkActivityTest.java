package com.brarenor.learn.free.ui.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A reading work's page (opened as the works lists open it): its header, comments and replies
 * from the stand-in; a sent comment appears in the list, a reply names the child answered, and a
 * like counts.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureBookWorkActivityTest {
    /**
     * The work every comment and like here targets. comments() filters on the same id.
     */
    private static final long WORK = 5001;
    private BackendServer server;
    private PictureBookWorkActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PictureBookWorkActivity.launcher.launch(caller, WORK);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        screen = Robolectric.buildActivity(PictureBookWorkActivity.class, intent).setup().get();
        list = screen.findViewById(R.id.recyclerView);
        BackendStandIn.waitFor(() -> list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void aSentCommentAppearsInItsList() {
        send("What a lovely reading!");
        BackendStandIn.waitFor(() -> text(list).contains("What a lovely reading!"));
        // The label must show the stored count of comments for this work, which now includes the
        // one just sent.
        assertTrue(text(list).contains("共" + comments() + "条评论"));
        assertEquals("", ((EditText) screen.findViewById(R.id.etWorkComment)).getText().toString());
    }

    @Test
    public void aReplyNamesTheChildAnswered() {
        send("First!");
        BackendStandIn.waitFor(() -> text(list).contains("First!"));
        // findViewById on the list returns the first matching row, so this replies through the
        // first row that has the button.
        list.findViewById(R.id.imavEvaluate).performClick();
        EditText input = screen.findViewById(R.id.etWorkComment);
        // Tapping reply pre-fills the box with a prefix, and append keeps it, so the typed text
        // follows the prefix.
        assertTrue(input.getText().toString().startsWith("回复："));
        input.append("Thanks");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The reply is checked in the stored comments, where its commentType must be REPLY.
        BackendStandIn.waitFor(() -> server.state().first("comments", c -> "Thanks".equals(c.get("content").getAsString())) != null);
        JsonObject reply = server.state().first("comments", c -> "Thanks".equals(c.get("content").getAsString()));
        assertEquals("REPLY", reply.get("commentType").getAsString());
    }

    @Test
    public void aReplyEndedByScrollingSendsOnlyWhatIsTyped() {
        int before = comments();
        list.findViewById(R.id.imavEvaluate).performClick();
        // Scrolling after tapping reply ends the reply. The comment sent afterwards must be a
        // plain COMMENT holding only the typed "hi".
        list.scrollBy(0, 150);
        EditText input = screen.findViewById(R.id.etWorkComment);
        input.append("hi");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        BackendStandIn.waitFor(() -> comments() > before);
        // The first stored comment with an id above 1 is taken as the one just sent.
        JsonObject sent = server.state().all("comments", c -> c.get("id").getAsLong() > 1).get(0);
        assertEquals("hi", sent.get("content").getAsString());
        assertEquals("COMMENT", sent.get("commentType").getAsString());
    }

    @Test
    public void aReplyWithNothingTypedIsNotSent() {
        list.findViewById(R.id.imavEvaluate).performClick();
        ((EditText) screen.findViewById(R.id.etWorkComment)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        // With only the prefix and nothing typed, sending shows this toast instead. The toast is
        // read at once, without waiting.
        assertEquals("请填写内容提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLikeCounts() {
        TextView likes = list.findViewById(R.id.tvLikeCount);
        int before = Integer.parseInt(likes.getText().toString());
        likes.performClick();
        // The test waits for the label to change, then checks it grew by exactly one. The view is
        // looked up again each time because the row may be bound anew.
        BackendStandIn.waitFor(() -> !String.valueOf(before).equals(((TextView) list.findViewById(R.id.tvLikeCount)).getText().toString()));
        assertEquals(String.valueOf(before + 1), ((TextView) list.findViewById(R.id.tvLikeCount)).getText().toString());
    }

    private void send(String content) {
        EditText input = screen.findViewById(R.id.etWorkComment);
        input.setText(content);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /**
     * Counts every stored comment whose target is "works" and whose targetId equals WORK.
     */
    private int comments() {
        return server.state().all("comments", c -> "works".equals(c.get("target").getAsString())
                && c.get("targetId").getAsLong() == WORK).size();
    }

    /**
     * Recurses into view groups so nested rows' texts are included. A view that is neither a
     * TextView nor a ViewGroup gives an empty string.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }
}
