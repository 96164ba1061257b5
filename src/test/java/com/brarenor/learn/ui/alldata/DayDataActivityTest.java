/*
 * Checks the study data calendar against two homework ends reported today. It seeds 600 s of songs
 * and 125 s of a play game through HomeworkRepository, then opens DayDataActivity with a plain
 * intent. The test checks the duration totals, the day tab, the month pager's study days and the
 * week share in order, waiting through BackendStandIn.waitFor wherever the screen fills in
 * asynchronously. The week share at the end carries the same 600 s seeded at the start.
 */
package com.brarenor.learn.ui.alldata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brarenor.learn.homework.api.HomeworkRepository;
import com.brarenor.learn.ui.homeworkresult.ShareStudyDataActivity;
import com.brarenor.model.HomeworkResult;
import com.brarenor.offline.R;
import com.brarenor.testing.BackendStandIn;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The study data calendar (route /learn/dayData) shows the times of the ends reported today, and
 * its menu opens the share card of the range picked.
 */
@RunWith(RobolectricTestRunner.class)
public class DayDataActivityTest {
    @Before
    public void setUp() {
        // The server has to run and the user has to be signed in before the repository calls in
        // the test send anything.
        BackendStandIn.start();
        BackendStandIn.signIn();
    }

    @Test
    public void theCalendarShowsTodaysStudyAndSharesTheWeek() {
        // blockingFirst waits for each end to reach the server before the screen is built; these
        // 600 s are read back below as "10 分 0 秒".
        HomeworkRepository.INSTANCE.endHomework(7001, "PREVIEW", "LISTEN_SONGS", 600).blockingFirst();
        // 125 s is 2 min 5 s, which is the second duration asserted below.
        HomeworkRepository.INSTANCE.endHomework(7001, "FORMAL", "PLAY_GAME", 125).blockingFirst();

        DayDataActivity days = Robolectric.buildActivity(DayDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DayDataActivity.class)).setup().get();
        TextView songsTotal = days.findViewById(R.id.listenSongsView).findViewById(R.id.durationText);
        BackendStandIn.waitFor(() -> songsTotal.getText().length() > 0);
        // 600 / 60 gives 10 minutes with a remainder of 0 seconds.
        assertEquals("10 分 0 秒", songsTotal.getText().toString());
        assertEquals("2 分 5 秒", ((TextView) days.findViewById(R.id.readPlayView).findViewById(R.id.durationText)).getText().toString());
        assertEquals(DateTime.now().getMonthOfYear() + "月", ((TextView) days.findViewById(R.id.tvMonth)).getText().toString());

        // The day tab: today's minutes.
        ViewPager2 tabs = days.findViewById(R.id.subjectPager);
        // ViewPager2 keeps its pages in a RecyclerView, which is its first child here. Measuring
        // and laying it out by hand makes it bind page views that can then be searched.
        RecyclerView tabPages = (RecyclerView) tabs.getChildAt(0);
        tabPages.measure(0, 0);
        tabPages.layout(0, 0, 1080, 600);
        // The day tab shows whole minutes: 600 s gives "10", and 125 s gives "2" with the 5 s
        // dropped.
        BackendStandIn.waitFor(() -> tabPages.getChildCount() > 0
                && "10".equals(text((ViewGroup) tabPages.getChildAt(0), R.id.rangeListenSongs, R.id.numText)));
        assertEquals("2", text((ViewGroup) tabPages.getChildAt(0), R.id.rangeReadPlay, R.id.numText));

        // The month page marks today, a day studied, in bold.
        ViewPager2 months = days.findViewById(R.id.viewPager);
        assertEquals(99, months.getCurrentItem());
        // The study days arrive asynchronously and stay null until then. Both ends were reported
        // today, so today's day of the month has to be in the set.
        BackendStandIn.waitFor(() -> days.getDayDataPresenter().getStudyDays().getValue() != null);
        assertTrue(days.getDayDataPresenter().getStudyDays().getValue().getDays().contains(DateTime.now().getDayOfMonth()));

        // The menu's week entry opens the week's share card.
        days.findViewById(R.id.llRightTextAction).performClick();
        // The menu is a PopupWindow rather than part of the activity's view tree, so it is fetched
        // through the application's shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tvWeek).performClick();
        // The share screen starts only after an asynchronous load. Peeking does not consume the
        // intent, so the wait can poll it before getNextStartedActivity takes it.
        BackendStandIn.waitFor(() -> shadowOf(days).peekNextStartedActivity() != null);
        Intent share = shadowOf(days).getNextStartedActivity();
        assertEquals(ShareStudyDataActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("showCalIcon", false));
        assertTrue(share.getStringExtra("sharePicSmallTitle").endsWith(" 本周"));
        HomeworkResult week = share.getParcelableExtra("data");
        // The week total equals the single songs end seeded above, 600 s.
        assertEquals(600L, week.getListenSongsDuration());
    }

    /**
     * Finds a range row by its id inside a tab page, then the TextView with the given field id
     * inside that row.
     */
    private static String text(ViewGroup page, int item, int field) {
        return ((TextView) page.findViewById(item).findViewById(field)).getText().toString();
    }
}
