/*
 * Makes a song a favourite on its own screen, then opens my collection by route and switches to
 * the songs tab to check the list and the count. It then removes the first song through the
 * confirm dialog. Routes run their interceptors off the main thread, so nextStarted waits on the
 * application's started activities. setUp scales animator durations to zero, gives every played
 * source a length, and binds the song screen's player service to an instance built in the test.
 */
package com.brarenor.learn.free.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarenor.analytics.HomeworkPageName;
import com.brarenor.learn.free.ui.collect.CollectSongFragment;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.LearnSongType;
import com.brarenor.learn.style.service.PlayAudioService;
import com.brarenor.learn.style.ui.activity.LearnSongsActivity;
import com.brarenor.offline.R;
import com.brarenor.testing.BackendStandIn;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * My collection, opened as the mine page opens it (route /learnFree/myCollect): a song made a
 * favourite on its screen is listed on the songs tab, and removing it there (after the confirm
 * dialog) takes it out of the list and the count.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
    private Application app;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
        app = RuntimeEnvironment.getApplication();
        // With a duration scale of zero, value animators end at once instead of running for their
        // set length.
        ValueAnimator.setDurationScale(0f);
        // Every source the media player is given is reported as 1500 ms long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        // the song screen binds the player service; Android would create it and hand over its binder
        PlayAudioService service = Robolectric.setupService(PlayAudioService.class);
        Intent bind = new Intent(app, PlayAudioService.class);
        // Binding with this intent now hands back the service's own binder, as the system would
        // after creating the service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, PlayAudioService.class), service.onBind(bind));
    }

    private Intent nextStarted() {
        // routes run their interceptors off the main thread
        BackendStandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // peek leaves the intent queued and get removes it, so the next call waits for a new
        // intent.
        return shadowOf(app).getNextStartedActivity();
    }

    private static List<Long> shownIds(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            if (item instanceof IndexItem) {
                ids.add(((IndexItem) item).getId());
            }
        }
        return ids;
    }

    private static RecyclerView songList(MyCollectActivity collect) {
        for (Fragment fragment : collect.getSupportFragmentManager().getFragments()) {
            // Only a songs fragment that already has a view counts. Otherwise null is returned and
            // the wait below tries again.
            if (fragment instanceof CollectSongFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    @Test
    public void aSongMadeFavouriteIsListedAndRemovingItTakesItOut() {
        LearnSongsActivity.Companion.launch(app, 2002L, LearnSongType.LEVEL, HomeworkPageName.INDEX_LIST);
        LearnSongsActivity song = Robolectric.buildActivity(LearnSongsActivity.class, nextStarted()).setup().get();
        // The song screen's favourite button. The toast checked next appears once the favourite
        // request has been answered.
        song.findViewById(R.id.imavCollect).performClick();
        BackendStandIn.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        ARouter.getInstance().build("/learnFree/myCollect").navigation();
        Intent intent = nextStarted();
        assertEquals(MyCollectActivity.class.getName(), intent.getComponent().getClassName());
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
        // The click switches the collection to its songs tab, which creates the songs fragment
        // found by songList.
        collect.findViewById(R.id.vSongClickArea).performClick();
        BackendStandIn.waitFor(() -> songList(collect) != null && shownIds(songList(collect)).size() == 2);
        // the newest favourite first, then the seed's 2001
        RecyclerView list = songList(collect);
        assertEquals(Arrays.asList(2002L, 2001L), shownIds(list));
        TextView count = collect.findViewById(R.id.tvSongCount);
        // The count shows 2: the favourite just added and the seed's 2001.
        assertEquals("2", count.getText().toString());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 0 holds 2002, the song just added, so removing it should leave only 2001.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imavFav).performClick();
        // The confirm dialog is shown during the click, so it is the latest dialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The count drops to 1 once the removal is answered. The list is only checked after that.
        BackendStandIn.waitFor(() -> "1".equals(count.getText().toString()));
        assertEquals(Collections.singletonList(2001L), shownIds(list));
    }
}
