package com.brarenor.points.ui.recordlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.model.ApiRecordList;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The exchange records: pages add to the list, page 1 starts it anew, and an error ends the progress.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordListActivityTest {
    private BackendServer backend;

    @Before
    public void startStandIn() {
        backend = BackendStandIn.start();
        BackendStandIn.signIn();
    }

    /**
     * Builds the screen from the intent that the companion start() fires from a plain
     * FragmentActivity, so any extras start() adds reach the activity. setup() runs create, start
     * and resume, and by then the first page load is under way.
     */
    private ActivityController<RecordListActivity> open() {
        // Started as the points tab starts it, from the main screen.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordListActivity.Companion.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(RecordListActivity.class, intent).setup();
    }

    @Test
    public void pagesAddUpAndPageOneStartsAnew() {
        // Twelve exchanges with rising changeTime. The assertions expect newest first, so Sticker
        // 12 heads page 1 and Sticker 1 ends page 2.
        for (int i = 1; i <= 12; i++) {
            JsonObject exchange = new JsonObject();
            exchange.addProperty("childrenId", 101);
            exchange.addProperty("goodsId", 1);
            exchange.addProperty("goodsName", "Sticker " + i);
            exchange.addProperty("goodsImage", "/media/image.png");
            exchange.addProperty("score", 0);
            exchange.addProperty("changeTime", 1554076800000L + i);
            backend.state().add("exchanges", exchange);
        }
        ActivityController<RecordListActivity> screen = open();
        RecordListActivity records = screen.get();
        // Page 1 holds ten of the twelve, led by the newest, Sticker 12.
        BackendStandIn.waitFor(() -> records.getItems().size() == 10);
        assertEquals("Sticker 12", ((ApiRecordList) records.getItems().get(0)).getGoodsName());

        // Page 2 holds the remaining two, appended after the ten: 10 + 2 = 12, with the oldest at
        // index 11.
        records.loadData(2);
        BackendStandIn.waitFor(() -> records.getItems().size() == 12);
        assertEquals("Sticker 1", ((ApiRecordList) records.getItems().get(11)).getGoodsName());

        // Coming back reloads page 1: the first ten again, not added to the twelve.
        screen.pause().resume();
        BackendStandIn.waitFor(() -> records.getItems().size() == 10);
        // The adapter count is checked as well, so the view shows the ten and not a stale twelve.
        assertEquals(10, records.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void anErrorEndsTheProgress() {
        BackendStandIn.signOut();
        RecordListActivity records = open().get();
        BackendStandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The load showed its progress dialog; the error answer took it down.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failed load added nothing to the list.
        assertTrue(records.getItems().isEmpty());
    }
}
