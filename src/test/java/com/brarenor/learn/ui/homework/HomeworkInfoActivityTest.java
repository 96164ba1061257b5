/*
 * Drives the homework flow end to end under Robolectric. A study-plan fragment is hosted in a bare
 * FragmentActivity and its course card is clicked. The intent that click starts is fed to a new
 * HomeworkInfoActivity, whose list is checked against the tasks BackendStandIn serves. A task end
 * is then reported through HomeworkRepository, and the detail is paused and resumed to reload.
 * Finally a posted TaskEvent must start the next task's activity. The static helpers read the
 * MultiTypeAdapter's item list directly, so their positions are adapter positions, not laid-out
 * children.
 */
package com.brarenor.learn.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.bus.EventBus;
import com.brarenor.learn.homework.api.HomeworkRepository;
import com.brarenor.learn.style.ui.playgame.PlayGameActivity;
import com.brarenor.learn.model.IndexCourse;
import com.brarenor.model.HomeWorkTask;
import com.brarenor.offline.R;
import com.brarenor.offline.ui.feedback.StudyPlanFragment;
import com.brarenor.testing.BackendStandIn;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A homework card of the study-plan tab opens the homework detail, which shows the stand-in's tasks
 * of that course and, back from a task, shows it finished.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkInfoActivityTest {
    @Before
    public void setUp() {
        // The backend must be running and signed in before any screen is built, since the screens
        // here load their data from it asynchronously.
        BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
    }

    @Test
    public void theStudyPlansCardOpensTheHomeworksTasks() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its RecyclerView exists for the
        // findViewById on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, StudyPlanFragment.Companion.newInstance()).commitNow();
        RecyclerView plan = host.findViewById(R.id.recycleView);
        // Polls until the plan's data has arrived; card returns -1 until an IndexCourse with id
        // 7001 is in the adapter.
        BackendStandIn.waitFor(() -> card(plan, 7001L) >= 0);
        // Robolectric does not lay the list out by itself, so without measure and layout no view
        // holder is bound and findViewHolderForAdapterPosition returns null; the 10000 px height
        // makes the card bound even far down the plan.
        plan.measure(0, 0);
        plan.layout(0, 0, 1080, 10000);
        plan.findViewHolderForAdapterPosition(card(plan, 7001L)).itemView.performClick();
        // The shadow only records the started intent, so the detail is built from that same intent
        // on the next lines.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(HomeworkInfoActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<HomeworkInfoActivity> controller = Robolectric.buildActivity(HomeworkInfoActivity.class, intent).setup();
        HomeworkInfoActivity detail = controller.get();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        BackendStandIn.waitFor(() -> list.getAdapter().getItemCount() > 0);

        assertEquals("Week 2: Toys", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("已完成人数：0/3", ((TextView) detail.findViewById(R.id.tvCount)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imavTrophy).getVisibility());
        // The tasks the app knows, preview then formal, and the result cell last.
        assertEquals(List.of("LISTEN_PICTURE_BOOK", "LISTEN_TALK", "PLAY_GAME", "READ_PICTURE_BOOK", "NEW_PLAY_GAME", "LEARN_SONGS", ""), subCategories(list));
        // Laid out from the top, child index equals adapter position here only because all seven
        // rows fit in 1920 px.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("听绘本", ((TextView) list.getChildAt(0).findViewById(R.id.tvStudyModuleName)).getText().toString());
        assertEquals("看结果", ((TextView) list.getChildAt(6).findViewById(R.id.tvStudyModuleName)).getText().toString());

        // A task that ends (as the game reports its end) shows finished when the detail is back.
        HomeworkRepository.INSTANCE.endHomework(7001, "FORMAL", "LISTEN_TALK", 30).blockingFirst();
        // Pause and resume make the detail reload, so it picks up the end reported above; position
        // 1 is LISTEN_TALK and position 2, PLAY_GAME, must stay open.
        controller.pause().resume();
        BackendStandIn.waitFor(() -> task(list, 1).getCompleted());
        assertTrue(!task(list, 2).getCompleted());
        // A finished task shows its coloured icon, an open one its grey one.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(R.drawable.ic_listen_talk, iconOf(list, 1));
        assertEquals(R.drawable.ic_game_inactive, iconOf(list, 2));

        // A task that ends names the next one, which the detail opens.
        EventBus.instance.post(TaskEvent.Companion.create("PLAY_GAME"));
        // Idling the main looper runs the event's handling, which is what starts the next
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayGameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7001L, next.getLongExtra("homeworkId", 0));
    }

    /** The position of the study plan's card of the course, or -1. */
    private static int card(RecyclerView plan, long courseId) {
        // The cast assumes the plan's adapter is a MultiTypeAdapter; items of other types are
        // skipped by the instanceof check below.
        List<?> items = ((MultiTypeAdapter) plan.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof IndexCourse && ((IndexCourse) items.get(i)).getId() == courseId) {
                return i;
            }
        }
        // -1 is what keeps the waitFor condition false until the card exists.
        return -1;
    }

    private static HomeWorkTask task(RecyclerView list, int position) {
        // Throws ClassCastException if the item at that position is not a HomeWorkTask.
        return (HomeWorkTask) ((MultiTypeAdapter) list.getAdapter()).getItems().get(position);
    }

    private static int iconOf(RecyclerView list, int position) {
        // Uses the laid-out child at the same index, so the list must be laid out from its top
        // first.
        ImageView icon = list.getChildAt(position).findViewById(R.id.imavStudyModuleIcon);
        // The shadow's source resource id lets the icon be compared with R.drawable constants.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static List<String> subCategories(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            // Every item is cast, so this relies on the result cell also being a HomeWorkTask; its
            // subcategory is the empty string asserted above.
            names.add(((HomeWorkTask) item).getSubCategory());
        }
        return names;
    }
}
