/*
 * Drives the study-plan tab, tab 1 of AppMainActivity, against the backend from BackendStandIn and
 * reads its MultiTypeAdapter items. setUp starts the backend, keeps its BackendServer so tests can
 * inspect and edit its state, and sets the login flag. Each test then picks the account, through
 * signIn or another Authorization token, and may edit the seeded child before calling
 * openStudyPlan. The tests tell the two states apart by whether an IndexCourse or a BIG SPPic item
 * is present, and they follow the picture's tap either into the backend's state or to the started
 * activity.
 */
package com.brarenor.offline.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.model.IndexCourse;
import com.brarenor.offline.R;
import com.brarenor.offline.bean.PicType;
import com.brarenor.offline.bean.SPPic;
import com.brarenor.offline.ui.index.AppMainActivity;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.brarenor.testing.FromStart;
import com.brarenor.user.ui.activity.UserInfoActivity;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's study-plan tab, from the start: the open course's homework cards, or the
 * picture that opens the course.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyPlanFragmentTest {
    /**
     * Handle to the running backend; the tests read and edit its state() directly.
     */
    private BackendServer server;
    private AppMainActivity main;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        Hawk.put("loginState", true);
    }

    private RecyclerView openStudyPlan() {
        main = FromStart.openMain();
        RecyclerView plan = FromStart.openTab(main, 1).getView().findViewById(R.id.recycleView);
        // Waits only for a non-empty list, not for a particular row type.
        BackendStandIn.waitFor(() -> plan.getAdapter().getItemCount() > 0);
        // An UNSPECIFIED measure, then a 10000-pixel tall layout, so holders are bound for the
        // rows the tests click or read.
        plan.measure(0, 0);
        plan.layout(0, 0, 1080, 10000);
        return plan;
    }

    @Test
    public void showsTheOpenCourseWithItsHomeworkCards() {
        BackendStandIn.signIn();
        RecyclerView plan = openStudyPlan();
        int card = position(plan, IndexCourse.class);
        assertEquals(7001L, ((IndexCourse) items(plan).get(card)).getId());
        RecyclerView.ViewHolder holder = plan.findViewHolderForAdapterPosition(card);
        assertEquals("Week 2: Toys", ((TextView) holder.itemView.findViewById(R.id.tvSubtitle)).getText().toString());
        assertEquals("已完成人数：0/3", ((TextView) holder.itemView.findViewById(R.id.tvDoneCount)).getText().toString());
        // While a course is open, the list has no BIG picture row.
        assertEquals(-1, position(plan, SPPic.class, PicType.BIG));
    }

    @Test
    public void withNoCourseOpenItsPictureOpensTheCourseAtTheStandIn() {
        // Switches to a second account token; the tests then look up child 102 in the backend's
        // state, where courseOpened starts false.
        Hawk.put("Authorization", "Bearer demo-token-2");
        RecyclerView plan = openStudyPlan();
        assertEquals(-1, position(plan, IndexCourse.class));
        int picture = position(plan, SPPic.class, PicType.BIG);
        plan.findViewHolderForAdapterPosition(picture).itemView.findViewById(R.id.sdvPic).performClick();
        // The tap is followed by a reload; the wait ends when a course card appears in the list.
        BackendStandIn.waitFor(() -> position(plan, IndexCourse.class) >= 0);
        assertTrue(server.state().find("children", 102).get("courseOpened").getAsBoolean());
        assertEquals(-1, position(plan, SPPic.class, PicType.BIG));
    }

    @Test
    public void anIncompleteProfileSendsThePictureToTheChildsInfo() {
        Hawk.put("Authorization", "Bearer demo-token-2");
        // Removing child 102's address before the screen loads is what makes the tap go to
        // UserInfoActivity instead of opening the course.
        server.state().find("children", 102).remove("address");
        RecyclerView plan = openStudyPlan();
        int picture = position(plan, SPPic.class, PicType.BIG);
        plan.findViewHolderForAdapterPosition(picture).itemView.findViewById(R.id.sdvPic).performClick();
        // the child's info opens through its route, from the application
        BackendStandIn.waitFor(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        assertEquals(UserInfoActivity.class.getName(), shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // courseOpened is still false, which shows the tap did not reach the course-opening
        // request.
        assertFalse(server.state().find("children", 102).get("courseOpened").getAsBoolean());
    }

    private static List<?> items(RecyclerView plan) {
        return ((MultiTypeAdapter) plan.getAdapter()).getItems();
    }

    /** The first position of an item of the type (and, for a picture, of the picture's kind), or -1. */
    private static int position(RecyclerView plan, Class<?> type, PicType... kind) {
        List<?> items = items(plan);
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (type.isInstance(item) && (kind.length == 0 || ((SPPic) item).getType() == kind[0])) {
                return i;
            }
        }
        return -1;
    }
}
