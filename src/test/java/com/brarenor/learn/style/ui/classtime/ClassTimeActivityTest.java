/*
 * Drives the class-time lesson screen under Robolectric against the test backend, with camera and
 * microphone granted and the lesson video given a 4 s length. The first test reaches the screen
 * from the homework detail's course-explain row, plays to the follow-reading pause, records, plays
 * on and checks that the end is reported. The other two build the screen directly and check that
 * leaving mid-lesson stores the place in Hawk under keys ending in the homework id, and that
 * reopening offers to resume from it. The lesson clock moves only while play advances the main
 * looper.
 */
package com.brarenor.learn.style.ui.classtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.ui.homework.HomeworkInfoActivity;
import com.brarenor.model.HomeWorkTask;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The homework detail's course-explain task opens class time (after the camera permission): the
 * lesson stops at its follow-reading point and records the child, then plays on to its end, and
 * finishing reports the task's end to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassTimeActivityTest {
    /**
     * The test backend; tests read its homework and homeworkResults records, and one edits the
     * seeded homework before the screen loads it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        // Set before any screen is built, so every screen in these tests starts with the login
        // flag already stored.
        Hawk.put("loginState", true);
        // Granting both permissions up front means no permission request is left waiting for an
        // answer before the lesson can load.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The lesson video lasts 4 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/media/video.mp4"), new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    @Test
    public void theLessonStopsToRecordAndItsEndIsReported() {
        // The detail screen gets homework 7002, and the class-time intent is checked below to
        // carry the same id on to the lesson.
        HomeworkInfoActivity detail = Robolectric.buildActivity(HomeworkInfoActivity.class,
                new Intent().putExtra("homeworkId", 7002L)).setup().get();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The task list loads asynchronously; position returns -1 until the adapter holds a
        // course-explain task.
        BackendStandIn.waitFor(() -> position(list, "COURSE_EXPLAIN") >= 0);
        // Without a measure and layout pass the RecyclerView binds no view holders, so
        // findViewHolderForAdapterPosition would return null and the click below could not be
        // made.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position(list, "COURSE_EXPLAIN")).itemView.findViewById(R.id.viewBg).performClick();
        // Runs the work posted by the click, which includes starting the class-time activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ClassTimeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7002L, intent.getLongExtra("homeworkId", 0));

        ClassTimeActivity classTime = Robolectric.buildActivity(ClassTimeActivity.class, intent).setup().get();
        TextView record = classTime.findViewById(R.id.tvFollowContent);
        TextView title = classTime.findViewById(R.id.tvClassTimeTitle);
        // The title is filled only once the lesson has loaded from the backend, so the test waits
        // for it before letting the lesson play.
        BackendStandIn.waitFor(() -> title.getText().length() > 0);
        assertEquals("Class time: Hello", title.getText().toString());
        // The follow-reading point is 2 s into the lesson: the lesson pauses there and records.
        play(() -> classTime.findViewById(R.id.tvFollowRecording).getVisibility() == View.VISIBLE);
        assertEquals("Hello, Little Fox!", record.getText().toString());
        assertEquals("你好，小狐狸！", ((TextView) classTime.findViewById(R.id.tvFollowTranslation)).getText().toString());
        // The camera preview view is present because the camera permission was granted in setUp.
        assertTrue(classTime.findViewById(R.id.classTimeCameraPreview) != null);

        classTime.findViewById(R.id.btnFollowDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After done, the result view is shown and its text contains the follow sentence.
        assertEquals(View.VISIBLE, classTime.findViewById(R.id.tvFollowResult).getVisibility());
        assertTrue(((TextView) classTime.findViewById(R.id.tvFollowResult)).getText().toString().contains("Hello, Little Fox!"));

        // On with the lesson to its end, then finish the task.
        classTime.findViewById(R.id.btnFollowContinue).performClick();
        // With a 4 s video, the 10 s cap in play leaves room for the rest of the lesson after the
        // follow-reading stop.
        play(() -> classTime.findViewById(R.id.btnClassTimeFinish).isShown());
        classTime.findViewById(R.id.btnClassTimeFinish).performClick();
        // The report reaching the backend is awaited first, then the screen closing; the
        // childrenId check needs a record to exist.
        BackendStandIn.waitFor(() -> !ends().isEmpty());
        BackendStandIn.waitFor(classTime::isFinishing);
        // The record names child 101, the child of the signed-in user.
        assertEquals(101L, ends().get(0).get("childrenId").getAsLong());
    }

    @Test
    public void leavingMidLessonOffersToGoOnFromThere() {
        // Built straight from an intent, without the homework detail screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassTimeActivity.class).putExtra("homeworkId", 7002L);
        ActivityController<ClassTimeActivity> first = Robolectric.buildActivity(ClassTimeActivity.class, intent).setup();
        TextView title = first.get().findViewById(R.id.tvClassTimeTitle);
        BackendStandIn.waitFor(() -> title.getText().length() > 0);
        // A timer text starting "00:01" means one second of lesson has passed, which is before the
        // follow point at 2 s, so back is pressed mid-lesson.
        play(() -> first.get().findViewById(R.id.tvClassTimeTimer).isShown()
                && ((TextView) first.get().findViewById(R.id.tvClassTimeTimer)).getText().toString().startsWith("00:01"));
        // Back keeps the place and shows the end cover (finish or go on) instead of leaving.
        first.get().onBackPressed();
        assertTrue(first.get().findViewById(R.id.btnClassTimeFinish).isShown());
        // The play time is kept under a key that ends in the homework id.
        assertTrue(Hawk.contains("classTimePlayTime_7002"));
        // The first screen is fully torn down before a second one is opened with the same intent.
        first.pause().stop().destroy();

        // Opened again, it offers to go on from the saved place.
        ClassTimeActivity second = Robolectric.buildActivity(ClassTimeActivity.class, intent).setup().get();
        // The resume offer appears as a dialog only after the second screen has loaded, hence the
        // wait.
        BackendStandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog resume = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button accepts going on from the saved place.
        resume.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Class time: Hello", ((TextView) second.findViewById(R.id.tvClassTimeTitle)).getText().toString());
    }

    @Test
    public void leavingAResumedLessonAtOnceKeepsTheSavedPoint() {
        // A second follow-reading point, 3 s in.
        JsonArray follows = server.state().first("homework", h -> h.get("courseId").getAsLong() == 7002L
                && "COURSE_EXPLAIN".equals(h.get("subCategory").getAsString()))
                .getAsJsonArray("detail").get(0).getAsJsonObject().getAsJsonArray("explainFollows");
        // A deep copy keeps the first follow point unchanged while the copy gets its own id and a
        // time point of 3 s; adding it to the array edits the backend's stored homework.
        JsonObject second = follows.get(0).getAsJsonObject().deepCopy();
        second.addProperty("id", 40112);
        second.addProperty("timePoint", 3);
        follows.add(second);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassTimeActivity.class).putExtra("homeworkId", 7002L);
        ActivityController<ClassTimeActivity> first = Robolectric.buildActivity(ClassTimeActivity.class, intent).setup();
        BackendStandIn.waitFor(() -> ((TextView) first.get().findViewById(R.id.tvClassTimeTitle)).getText().length() > 0);
        // Past the first point to the second, then back: the second point (1) is saved.
        play(() -> first.get().findViewById(R.id.tvFollowRecording).getVisibility() == View.VISIBLE);
        first.get().findViewById(R.id.btnFollowDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        first.get().findViewById(R.id.btnFollowContinue).performClick();
        // Reaching "00:03" puts the lesson at the second follow point, which is index 1 in the
        // list.
        play(() -> ((TextView) first.get().findViewById(R.id.tvClassTimeTimer)).getText().toString().startsWith("00:03"));
        first.get().onBackPressed();
        // The default of -1 makes a missing key fail the check rather than match.
        assertEquals(1, (int) Hawk.get("classTimeStudyPos_7002", -1));
        first.pause().stop().destroy();

        // Opened again, the saved place is taken up, and back at once keeps it.
        ActivityController<ClassTimeActivity> again = Robolectric.buildActivity(ClassTimeActivity.class, intent).setup();
        BackendStandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back is pressed right after resuming, before any play, and the saved index must stay 1
        // rather than go back to 0.
        again.get().onBackPressed();
        assertEquals(1, (int) Hawk.get("classTimeStudyPos_7002", -1));
    }

    /** Lets the lesson play (the clock runs) until done holds, for at most 10 s of play. */
    private static void play(BooleanSupplier done) {
        // At most 100 steps of 100 ms each, which is 10 s of looper time; the loop stops early
        // once done holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // If the condition still fails after the last step, the test fails here.
        assertTrue(done.getAsBoolean());
    }

    private List<JsonObject> ends() {
        // Selects the backend's results for course 7002 whose subCategory is COURSE_EXPLAIN, which
        // are the task-end reports this screen sends.
        return server.state().all("homeworkResults", r -> r.get("courseId").getAsLong() == 7002L
                && "COURSE_EXPLAIN".equals(r.get("subCategory").getAsString()));
    }

    /**
     * Returns the adapter index of the first task with the given subCategory, or -1 when none
     * matches, for example while the list is still empty.
     */
    private static int position(RecyclerView list, String subCategory) {
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (subCategory.equals(((HomeWorkTask) items.get(i)).getSubCategory())) {
                return i;
            }
        }
        return -1;
    }
}
