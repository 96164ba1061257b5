/*
 * Tests OfflineIndexViewModel against the backend started by BackendStandIn, with a plain
 * FragmentActivity as LiveData owner. loadIndex creates a fresh view model on each call, observes
 * its index LiveData into one AtomicReference and waits until a value is set. One test checks the
 * signed-in index contents, and the other checks the 401 error when signed out.
 */
package com.brarenor.offline.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResultType;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.offline.bean.ApiIndexBean;
import com.brarenor.testing.BackendStandIn;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab's data: OfflineIndexViewModel over CourseRepository.loadIndex, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineIndexViewModelTest {
    /**
     * Holds the latest emission; the AtomicReference lets the observer lambda set the value and
     * the wait read it.
     */
    private final AtomicReference<ArchData<ApiIndexBean>> result = new AtomicReference<>();
    private FragmentActivity activity;

    @Before
    public void startStandIn() {
        BackendStandIn.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void loadIndex() {
        // result is never reset, so loadIndex expects it to still be null when called; each test
        // calls it once.
        OfflineIndexViewModel viewModel = OfflineIndexViewModel.factory.create(activity);
        viewModel.getIndexLiveData().observe(activity, result::set);
        viewModel.loadIndex();
        BackendStandIn.waitFor(() -> result.get() != null);
    }

    @Test
    public void indexHasBannersRecommendationsAndTheChildsSections() {
        BackendStandIn.signIn();
        loadIndex();
        assertEquals(ResultType.RIGHT, result.get().getType());
        ApiIndexBean index = result.get().getData();
        assertEquals(2, index.getBanners().size());
        assertEquals("APP", index.getBanners().get(0).getAction());
        assertEquals(6, index.getRecommendations().size());
        // The first recommendation is the studied one, which the home tab marks with the done flag
        // on its first tile.
        IndexItem studied = index.getRecommendations().get(0);
        assertEquals(1001, studied.getId());
        assertTrue(studied.getUserData().getCompleted());
        assertEquals(Arrays.asList("PICTURE_BOOK", "SONG", "ANIMATION", "DUBBING"), index.getPanels());
        // child 101 is at level 1: two books, two songs, one cartoon, one dubbing clip
        assertEquals(2, index.getPictureBooks().size());
        assertEquals(2, index.getSongs().size());
        assertEquals(1, index.getAnimations().size());
        assertEquals(1, index.getDubbing().size());
    }

    @Test
    public void signedOutIndexIsAnError() {
        BackendStandIn.signOut();
        loadIndex();
        assertEquals(ResultType.ERROR, result.get().getType());
        assertEquals(401, result.get().getErrorCode());
    }
}
