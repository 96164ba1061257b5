/*
 * Starts the ranking through its companion on a plain host and checks that the intent carries the
 * course id under homeworkId. It builds the activity from that intent and waits for the item list
 * to fill. The items are then checked by position (title, own row, classmates' title), and finally
 * the RecyclerView is laid out to confirm it creates rows.
 */
package com.brarenor.learn.homework.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.homework.bean.HRLTitleBean;
import com.brarenor.learn.homework.bean.HRLUserDataBean;
import com.brarenor.learn.homework.bean.ListPosType;
import com.brarenor.offline.R;
import com.brarenor.testing.BackendStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ranking, opened as a homework card's ranking label opens it, shows the stand-in's
 * leaderboard of that course.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkRankingListActivityTest {
    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.signIn();
    }

    @Test
    public void rankingShowsTheCoursesLeaderboard() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeworkRankingListActivity.companion.start(caller, 7001L);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(HomeworkRankingListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7001L, intent.getLongExtra("homeworkId", 0));

        HomeworkRankingListActivity ranking = Robolectric.buildActivity(HomeworkRankingListActivity.class, intent).setup().get();
        // Waits until more than three items exist before any item is read by position.
        BackendStandIn.waitFor(() -> ranking.getItems().size() > 3);

        // The items are copied into a list so they can be read by index.
        List<Object> items = new ArrayList<>(ranking.getItems());
        assertEquals(new HRLTitleBean("当前排行", ""), items.get(1));
        HRLUserDataBean own = (HRLUserDataBean) items.get(2);
        assertEquals("Mia", own.getCourse().getNickname());
        assertEquals(ListPosType.SINGLE, own.getListPosType());
        HRLTitleBean classmates = (HRLTitleBean) items.get(4);
        assertEquals("同学排行", classmates.getTitle());
        // Only the ending with the classmate total of 3 is checked.
        assertTrue(classmates.getSubtitle().endsWith("/3人"));

        RecyclerView list = ranking.findViewById(R.id.recyclerView);
        // measure(0, 0) passes unspecified specs, because 0 is MeasureSpec.UNSPECIFIED with size
        // 0. The fixed layout then lets the list create its children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.getChildCount() > 0);
    }
}
