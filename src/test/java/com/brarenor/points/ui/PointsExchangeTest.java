/*
 * Drives PointsFragment hosted in a plain FragmentActivity, signed in to the backend from
 * BackendStandIn, and follows taps into ConvertGoodsActivity, RecordListActivity and
 * MinePointsActivity. openPointsTab waits for the goods list to hold three items. exchange lays
 * the list out and taps a row, and open checks the intent that the tap started and builds that
 * activity from it. backToTab pauses and resumes the host, after which the tests wait for the tab
 * to show fresh data. One test covers a successful exchange, which lowers the score and adds a
 * record and a history entry; the other covers an exchange refused for lack of points, which
 * leaves everything unchanged.
 */
package com.brarenor.points.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.model.ApiMinePoints;
import com.brarenor.model.ApiRecordList;
import com.brarenor.offline.R;
import com.brarenor.points.ui.convert.ConvertGoodsActivity;
import com.brarenor.points.ui.minepoints.MinePointsActivity;
import com.brarenor.points.ui.recordlist.RecordListActivity;
import com.brarenor.testing.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Exchanging goods from the points tab: the tab's goods row opens the exchange, which shows the QR
 * code; the points, the points history and the exchange records follow the stand-in's state (the
 * seed's child has 10 points from one reported study; goods 1 costs 10, goods 2 costs 30).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointsExchangeTest {
    /**
     * The controller is kept so the host can be paused and resumed later.
     */
    private ActivityController<FragmentActivity> tabHost;
    /**
     * Root view of the host activity, found through tvScore; all tab lookups go through it.
     */
    private View tab;

    @Before
    public void openPointsTab() {
        BackendStandIn.start();
        BackendStandIn.signIn();
        // The main screen's pager shows the tab as a fragment; here a plain activity holds it.
        tabHost = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment synchronously, so its views exist when the next line looks
        // for tvScore.
        tabHost.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PointsFragment()).commitNow();
        tab = tabHost.get().findViewById(R.id.tvScore).getRootView();
        // Waits for the list to reach its loaded count of 3 before any test reads it.
        BackendStandIn.waitFor(() -> goods().getAdapter().getItemCount() == 3);
    }

    private RecyclerView goods() {
        return tab.findViewById(R.id.recyclerView);
    }

    private String score() {
        return ((TextView) tab.findViewById(R.id.tvScore)).getText().toString();
    }

    /** Taps the goods row as the user does and opens the screen it starts. */
    private <T extends android.app.Activity> T open(View clicked, Class<T> screen) {
        clicked.performClick();
        // The intent is taken from the host's shadow, and a wrong target fails the class-name
        // check before any activity is built.
        Intent intent = shadowOf(tabHost.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private ConvertGoodsActivity exchange(int position) {
        RecyclerView list = goods();
        // EXACTLY specs of 1080 x 1920 make the list lay out its rows, so a holder exists for the
        // tapped position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return open(list.findViewHolderForAdapterPosition(position).itemView, ConvertGoodsActivity.class);
    }

    private void backToTab() {
        // Pausing and then resuming takes the host, and the fragment with it, through resume
        // again.
        tabHost.pause().resume();
    }

    @Test
    public void exchangingGoodsLowersThePointsAndAddsARecord() {
        assertEquals("10", score());

        ConvertGoodsActivity convert = exchange(0);
        ImageView qrCode = convert.findViewById(R.id.imavQrCode);
        BackendStandIn.waitFor(() -> qrCode.getDrawable() != null);
        // The stand-in's 200 x 200 code: white margin, then the dark corner square.
        Bitmap bitmap = ((BitmapDrawable) qrCode.getDrawable()).getBitmap();
        assertEquals(200, bitmap.getWidth());
        assertEquals(Color.WHITE, bitmap.getPixel(4, 4));
        assertEquals(Color.BLACK, bitmap.getPixel(20, 20));

        backToTab();
        // 10 points minus goods 1's cost of 10 leaves 0.
        BackendStandIn.waitFor(() -> "0".equals(score()));

        RecordListActivity records = open(tab.findViewById(R.id.tvRecords), RecordListActivity.class);
        BackendStandIn.waitFor(() -> !records.getItems().isEmpty());
        assertEquals(1, records.getItems().size());
        assertEquals("Star Sticker", ((ApiRecordList) records.getItems().get(0)).getGoodsName());

        MinePointsActivity history = open(tab.findViewById(R.id.tvMinePoints), MinePointsActivity.class);
        // Two entries are expected: the exchange and the earlier study, with the newest first.
        BackendStandIn.waitFor(() -> history.getItems().size() == 2);
        ApiMinePoints spent = (ApiMinePoints) history.getItems().get(0);
        // The exchange is recorded as a negative change equal to its cost.
        assertEquals(-10, spent.getProdScore());
        assertEquals("兑换Star Sticker", spent.getTipsContent());
        assertEquals(10, ((ApiMinePoints) history.getItems().get(1)).getProdScore());
    }

    @Test
    public void failedExchangeShowsItsMessageAndLeavesThePoints() {
        // Goods 2, at position 1, costs 30 against 10 points, so the exchange is refused.
        ConvertGoodsActivity convert = exchange(1);
        BackendStandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("积分不足，兑换Pencil Case需要30积分，现有10积分", ShadowToast.getTextOfLatestToast());
        // After the message, the exchange screen finishes without ever showing a QR code.
        BackendStandIn.waitFor(convert::isFinishing);
        assertNull(((ImageView) convert.findViewById(R.id.imavQrCode)).getDrawable());

        backToTab();
        // Waits for the goods list to load again before reading the unchanged score.
        BackendStandIn.waitFor(() -> goods().getAdapter().getItemCount() == 3);
        assertEquals("10", score());
        RecordListActivity records = open(tab.findViewById(R.id.tvRecords), RecordListActivity.class);
        BackendStandIn.waitFor(() -> !records.getItems().isEmpty());
        // With no records, the list holds one MessageItem; the comparison goes through
        // MessageItem's equals.
        assertEquals(new MessageItem("还没有兑换过商品"), records.getItems().get(0));
    }
}
