/*
 * Tests CourseIndexViewModel, created through its factory with a plain FragmentActivity as owner,
 * against the backend started by BackendStandIn. setUp observes both LiveData streams into lists,
 * so every emission is kept in order. loadIndex triggers a load, waits for a new entry and returns
 * the latest one. The tests cover an open course, opening a course for an account without one (and
 * seeing both the backend state and the next load change), and the error for a signed-out user.
 */
package com.brarenor.offline.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResultType;
import com.brarenor.learn.model.ApiCourseIndex;
import com.brarenor.learn.model.IndexCourse;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The study plan's data as its tab gets it: CourseIndexViewModel over CourseRepository, answered
 * by the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseIndexViewModelTest {
    private BackendServer server;
    private CourseIndexViewModel viewModel;
    /**
     * Every ArchData the course LiveData emits, in order; a list instead of a single slot lets
     * repeated loads be told apart by count.
     */
    private final List<ArchData<ApiCourseIndex>> indexes = new ArrayList<>();
    /**
     * Results of openCourse, delivered through the string LiveData.
     */
    private final List<ArchData<String>> opens = new ArrayList<>();

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        viewModel = CourseIndexViewModel.factory.create(activity);
        // With the activity as owner, the observers receive values only while it is at least
        // started, which setup() has already reached.
        viewModel.getCourseLiveData().observe(activity, indexes::add);
        viewModel.getStringLiveData().observe(activity, opens::add);
    }

    private ArchData<ApiCourseIndex> loadIndex() {
        // Recording the size first makes the wait end only on this load's result; for example, a
        // second load waits for size 2.
        int before = indexes.size();
        viewModel.loadCourseIndex();
        BackendStandIn.waitFor(() -> indexes.size() > before);
        return indexes.get(indexes.size() - 1);
    }

    @Test
    public void openCourseComesWithItsHomework() {
        BackendStandIn.signIn();
        ArchData<ApiCourseIndex> result = loadIndex();
        assertEquals(ResultType.RIGHT, result.getType());
        ApiCourseIndex index = result.getData();
        assertTrue(index.getOpened());
        assertNotNull(index.getBanner());
        assertEquals(1, index.getList().size());
        IndexCourse course = index.getList().get(0);
        assertEquals(7001L, course.getId());
        assertEquals("HOMEWORK", course.getType());
        assertEquals("Week 2: Toys", course.getTitle());
        assertEquals(2, course.getPreview().size());
    }

    @Test
    public void noOpenCourseOffersToOpenOneAndTheRequestReachesTheStandIn() {
        Hawk.put("Authorization", "Bearer demo-token-2");
        ApiCourseIndex closed = loadIndex().getData();
        assertFalse(closed.getOpened());
        // A closed course still reports a complete profile and an image to show, and its list is
        // null, not empty.
        assertTrue(closed.getComplete());
        assertNotNull(closed.getImage());
        assertNull(closed.getList());

        // Opening sends a request to the backend; the test then checks child 102's courseOpened
        // flag there and reloads to find course 7001.
        viewModel.openCourse();
        BackendStandIn.waitFor(() -> !opens.isEmpty());
        assertEquals(ResultType.RIGHT, opens.get(0).getType());
        assertNotNull(opens.get(0).getData());
        assertTrue(server.state().find("children", 102).get("courseOpened").getAsBoolean());

        ApiCourseIndex opened = loadIndex().getData();
        assertTrue(opened.getOpened());
        assertEquals(7001L, opened.getList().get(0).getId());
    }

    @Test
    public void signedOutGetsAnError() {
        BackendStandIn.signOut();
        ArchData<ApiCourseIndex> result = loadIndex();
        assertEquals(ResultType.ERROR, result.getType());
        // 401 is the HTTP status for a request without sign-in, reported here as the error code.
        assertEquals(401, result.getErrorCode());
    }
}
