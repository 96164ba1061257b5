package com.brarenor.learn.free.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonObject;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResultType;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.free.bean.Level;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library lists ask the stand-in for one level's page of each kind at that kind's path
 * (cartoons at /api/animation/list, dubbing at /api/dubbing/list, songs at /api/song/list).
 */
@RunWith(RobolectricTestRunner.class)
public class FreeRepositoryTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
    }

    private static <T> T answer(LiveData<ArchData<T>> data) {
        List<ArchData<T>> answers = new ArrayList<>();
        data.observeForever(answers::add);
        BackendStandIn.waitFor(() -> !answers.isEmpty());
        // Only the first emission is used. Later ones are collected but not read.
        assertEquals(ResultType.RIGHT, answers.get(0).getType());
        return answers.get(0).getData();
    }

    private static List<Long> ids(PadData<IndexItem> page) {
        List<Long> ids = new ArrayList<>();
        for (IndexItem item : page.getList()) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void eachKindListsItsLevel() {
        FreeRepository repository = FreeRepository.INSTANCE;
        ArrayList<Level> levels = answer(repository.getLevels());
        assertEquals(2, levels.size());
        // The first argument selects the level: level 1 gives the 1001/1002 and 2001/2002 pairs,
        // and level 2 gives the single items 3002 and 4002.
        assertEquals(Arrays.asList(1001L, 1002L), ids(answer(repository.getPictureBookIndex(1, 1))));
        assertEquals(Arrays.asList(2001L, 2002L), ids(answer(repository.getSongIndex(1, 1))));
        assertEquals(Arrays.asList(3002L), ids(answer(repository.getAnimationIndex(2, 1))));
        assertEquals(Arrays.asList(4002L), ids(answer(repository.getDubbingIndex(2, 1))));
    }

    @Test
    public void secondPageHoldsTheRest() {
        // Twelve copies of 1001, added to the two seeded level-1 books, make 14 books. The first
        // page holds 10 of them and the second page the remaining 4.
        for (int i = 0; i < 12; i++) {
            JsonObject book = server.state().find("content", 1001).deepCopy();
            server.state().add("content", book);
        }
        PadData<IndexItem> first = answer(FreeRepository.INSTANCE.getPictureBookIndex(1, 1));
        assertEquals(10, first.getList().size());
        assertFalse(first.isLastPage());
        // getNextPage supplies the page number to request, instead of a hard-coded 2.
        PadData<IndexItem> second = answer(FreeRepository.INSTANCE.getPictureBookIndex(1, first.getNextPage()));
        assertEquals(4, second.getList().size());
        assertTrue(second.isLastPage());
    }
}
