/*
 * Builds a host activity and obtains the view model for it. Both of its LiveData streams are
 * observed into lists before any load is called, so no emission is missed. Each test then triggers
 * a load and waits until the matching list gets an entry: current receives the current-course
 * answers and past receives the paged past-course answers.
 */
package com.brarenor.learn.homework.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResultType;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.model.IndexCourse;
import com.brarenor.testing.BackendStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The course list's data: the current courses, then the past courses page by page, from the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkCourseViewModelTest {
    private HomeworkCourseViewModel viewModel;
    /**
     * Emissions are collected in order, and the tests read entry 0.
     */
    private final List<ArchData<ArrayList<IndexCourse>>> current = new ArrayList<>();
    private final List<ArchData<PadData<IndexCourse>>> past = new ArrayList<>();

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.signIn();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        viewModel = HomeworkCourseViewModel.Companion.obtain(activity);
        viewModel.getCourseListData().observe(activity, current::add);
        viewModel.getPadCoursesData().observe(activity, past::add);
    }

    @Test
    public void currentAndPastCourses() {
        viewModel.loadCourseList();
        BackendStandIn.waitFor(() -> !current.isEmpty());
        assertEquals(ResultType.RIGHT, current.get(0).getType());
        assertEquals(7001L, current.get(0).getData().get(0).getId());

        // Page 1 of the past courses holds the single course 7002, so that page is both first and
        // last and its total is 1.
        viewModel.loadPadCourses(1);
        BackendStandIn.waitFor(() -> !past.isEmpty());
        PadData<IndexCourse> page = past.get(0).getData();
        assertTrue(page.isFirstPage());
        assertTrue(page.isLastPage());
        assertEquals(1, page.getTotal());
        assertEquals(7002L, page.getList().get(0).getId());
    }

    @Test
    public void aPageAfterTheLastIsEmpty() {
        // Page 2 lies beyond the single past course, so it comes back empty and is not the first
        // page.
        viewModel.loadPadCourses(2);
        BackendStandIn.waitFor(() -> !past.isEmpty());
        PadData<IndexCourse> page = past.get(0).getData();
        assertFalse(page.isFirstPage());
        assertTrue(page.getList().isEmpty());
    }
}
