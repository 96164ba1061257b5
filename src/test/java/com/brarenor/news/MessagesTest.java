package com.brarenor.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.free.api.LearnApi;
import com.brarenor.model.GreatNewsBean;
import com.brarenor.model.NoticeNewsBean;
import com.brarenor.model.NoticeTimeBean;
import com.brarenor.news.ui.aboutme.AboutMeContentNewsActivity;
import com.brarenor.news.ui.aboutnews.AboutNoticeNewsActivity;
import com.brarenor.news.ui.index.NewsIndexActivity;
import com.brarenor.news.ui.setting.NewsSettingActivity;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The messages (J14-J17), opened through their route (/news/index): about me lists the
 * likes, comments and fans of the child's works from the stand-in, the notice lists its notices
 * with their own dates, and the settings are saved there.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private BackendServer backend;

    @Before
    public void startStandIn() {
        backend = BackendStandIn.start();
        BackendStandIn.signIn();
        // signed in as the login leaves it (its routes need a login)
        Hawk.put("loginState", true);
    }

    /** Starts the screen a click or route asked for (the next started activity). */
    private static <T extends Activity> T next(Class<T> screen) {
        // Builds the activity through started and returns the running instance.
        return started(screen).get();
    }

    private static <T extends Activity> ActivityController<T> started(Class<T> screen) {
        // Routed starts can arrive after the call returns, hence the peek first.
        // getNextStartedActivity then removes the intent, so each call consumes exactly one start.
        BackendStandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static ActivityController<NewsIndexActivity> indexScreen() {
        // A plain FragmentActivity only serves as the caller that launch needs. The index itself
        // is built from the intent it started.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsIndexActivity.Companion.launch(caller);
        return started(NewsIndexActivity.class);
    }

    private static NewsIndexActivity openIndex() {
        return indexScreen().get();
    }

    private static List<?> items(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The items are the adapter's model objects, so tests inspect beans such as GreatNewsBean
        // without laying out rows.
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    /** The index's notice row with this title. */
    private static View noticeRow(NewsIndexActivity index, String title) {
        ViewGroup rows = index.findViewById(R.id.llNotice);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView rowTitle = rows.getChildAt(i).findViewById(R.id.notice_title);
            if (title.equals(rowTitle.getText().toString())) {
                // Returns the row's container, not its title, because the container is what the
                // tests click.
                return rows.getChildAt(i).findViewById(R.id.notice_container);
            }
        }
        // Null until the notice rows are added, which the waits rely on.
        return null;
    }

    @Test
    public void aCommentOnTheChildsWorkAppearsUnderAboutMe() {
        // Mia comments on Leo's reading (work 5001) as the work's page sends it
        LearnApi.INSTANCE.postWorkComment(5001, "Lovely voice!", "COMMENT", 0, 0).blockingFirst();
        // The comment is posted before this token is set, and the index is then read with it, so
        // the poster and the reader can be different accounts.
        Hawk.put("Authorization", "Bearer demo-token-2");

        ActivityController<NewsIndexActivity> screen = indexScreen();
        NewsIndexActivity index = screen.get();
        // The comment dot becoming visible shows that the index counted the new comment as unread.
        BackendStandIn.waitFor(() -> index.findViewById(R.id.vCommentDot).getVisibility() == View.VISIBLE);
        index.findViewById(R.id.vCommentClick).performClick();
        AboutMeContentNewsActivity comments = next(AboutMeContentNewsActivity.class);
        BackendStandIn.waitFor(() -> items(comments).stream().anyMatch(item -> item instanceof GreatNewsBean));
        // Only GreatNewsBean items are kept before the cast, so other item types in the list are
        // skipped.
        GreatNewsBean newest = (GreatNewsBean) items(comments).stream().filter(item -> item instanceof GreatNewsBean).findFirst().get();
        assertEquals("Mia", newest.getCommentData().getNickname());
        assertEquals("Lovely voice!", newest.getCommentData().getCommentContent());
        assertEquals(5001L, newest.getCommentData().getParams().getId());

        // seen: back on the index the dot is gone
        screen.pause().resume();
        // Once the comments have been opened, the dot must end up INVISIBLE, not GONE.
        BackendStandIn.waitFor(() -> index.findViewById(R.id.vCommentDot).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aFanIsFollowedBackFromTheFansPage() {
        Hawk.put("Authorization", "Bearer demo-token-2");
        NewsIndexActivity index = openIndex();
        index.findViewById(R.id.vFocusClick).performClick();
        AboutMeContentNewsActivity fans = next(AboutMeContentNewsActivity.class);
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        // findViewById on the RecyclerView returns the first follow button among its rows.
        BackendStandIn.waitFor(() -> list.findViewById(R.id.btnFollow) != null);
        TextView follow = list.findViewById(R.id.btnFollow);
        assertEquals("回关", follow.getText().toString());
        follow.performClick();
        BackendStandIn.waitFor(() -> "已关注".equals(((TextView) list.findViewById(R.id.btnFollow)).getText().toString()));
        assertNotNull(backend.state().first("follows", f -> f.get("childrenId").getAsLong() == 102 && f.get("followId").getAsLong() == 103));
    }

    @Test
    public void aNoticeListShowsTheStandInsNoticesWithTheirDates() {
        NewsIndexActivity index = openIndex();
        BackendStandIn.waitFor(() -> noticeRow(index, "完成通知") != null);
        assertNotNull(noticeRow(index, "反馈通知"));
        noticeRow(index, "完成通知").performClick();
        AboutNoticeNewsActivity done = next(AboutNoticeNewsActivity.class);
        BackendStandIn.waitFor(() -> items(done).stream().anyMatch(item -> item instanceof NoticeNewsBean));
        NoticeTimeBean date = (NoticeTimeBean) items(done).stream().filter(item -> item instanceof NoticeTimeBean).findFirst().get();
        // The expected text is formatted with Joda-Time in the default time zone, so the check
        // holds whatever the machine's zone.
        assertEquals(new DateTime(1556236800000L).toString("yyyy-MM-dd HH:mm"), date.getTime());
        NoticeNewsBean notice = (NoticeNewsBean) items(done).stream().filter(item -> item instanceof NoticeNewsBean).findFirst().get();
        // The notice must point at homework 7002.
        assertEquals(7002L, notice.getCompleteData().getHomeworkId());

        // the system notices, newest first, each under its own date
        noticeRow(index, "艾克美通知").performClick();
        AboutNoticeNewsActivity system = next(AboutNoticeNewsActivity.class);
        // Two notices are waited for first. The date items are then taken in list order, and the
        // first must carry the larger timestamp.
        BackendStandIn.waitFor(() -> items(system).stream().filter(item -> item instanceof NoticeNewsBean).count() == 2);
        Object[] dates = items(system).stream().filter(item -> item instanceof NoticeTimeBean).toArray();
        assertEquals(new DateTime(1556755200000L).toString("yyyy-MM-dd HH:mm"), ((NoticeTimeBean) dates[0]).getTime());
        assertEquals(new DateTime(1556668800000L).toString("yyyy-MM-dd HH:mm"), ((NoticeTimeBean) dates[1]).getTime());
    }

    @Test
    public void aSettingToggledIsSaved() {
        NewsIndexActivity index = openIndex();
        index.findViewById(R.id.llRightTextAction).performClick();
        NewsSettingActivity settings = next(NewsSettingActivity.class);
        SwitchCompat reply = settings.findViewById(R.id.switchReplyNotice);
        // The switch must already be checked from the loaded settings before it is toggled.
        BackendStandIn.waitFor(reply::isChecked);

        // a tap, as the user makes it (pressed)
        reply.setPressed(true);
        reply.performClick();
        reply.setPressed(false);
        BackendStandIn.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Settings are stored for user 1. The reply switch maps to receiveComment, now false,
        // while receiveHomework stays true.
        JsonObject saved = backend.state().first("messageConfigs", c -> c.get("userId").getAsLong() == 1);
        assertFalse(saved.get("receiveComment").getAsBoolean());
        assertTrue(saved.get("receiveHomework").getAsBoolean());

        // read back by the screen opened again
        ActivityController<NewsSettingActivity> again = Robolectric.buildActivity(NewsSettingActivity.class).setup();
        // A fresh NewsSettingActivity, built without an intent, must load the saved values back.
        SwitchCompat homework = again.get().findViewById(R.id.switchHomeworkNotice);
        BackendStandIn.waitFor(homework::isChecked);
        assertFalse(((SwitchCompat) again.get().findViewById(R.id.switchReplyNotice)).isChecked());
    }

    @Test
    public void anExpiredSessionIsToldOnTheIndex() {
        Hawk.put("Authorization", "Bearer expired-token");
        openIndex();
        BackendStandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        // Only the token differs from the other tests, and the index reports the expired session
        // through this toast.
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
