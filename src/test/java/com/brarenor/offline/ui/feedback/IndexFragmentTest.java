/*
 * Drives the home tab of AppMainActivity under Robolectric against the backend started by
 * BackendStandIn. openHome signs in, opens tab 0 and waits until the MultiTypeAdapter list holds a
 * RecommendData item. It then measures and lays out the RecyclerView so that view holders exist
 * for the rows the tests read. The helpers items, position and row find a row by the class of its
 * adapter item, and texts collects visible text by walking the view tree. The two tests check the
 * rendered content and the intent that a recommendation tile starts.
 */
package com.brarenor.offline.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.style.ui.activity.LearnSongsActivity;
import com.brarenor.offline.R;
import com.brarenor.offline.bean.Ad;
import com.brarenor.offline.bean.RecommendData;
import com.brarenor.offline.ui.index.AppMainActivity;
import com.brarenor.testing.BackendStandIn;
import com.brarenor.testing.FromStart;
import com.tmall.ultraviewpager.UltraViewPager;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's home tab, from the start: the stand-in's banners, recommendations and
 * sections, and a recommendation's tap opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {
    /**
     * Ids of the five recommendation tiles, checked in this order by the first test; the second
     * test taps sdvPic2, the second entry.
     */
    private static final int[] RECOMMEND = {R.id.sdvPic1, R.id.sdvPic2, R.id.sdvPic3, R.id.sdvPic4, R.id.sdvPic5};
    private AppMainActivity main;
    private RecyclerView home;

    @Before
    public void openHome() {
        BackendStandIn.start();
        BackendStandIn.signIn();
        // Stores loginState as true in Hawk before the main screen is opened, so the flag is in
        // place when the screen starts.
        Hawk.put("loginState", true);
        main = FromStart.openMain();
        home = FromStart.openTab(main, 0).getView().findViewById(R.id.recycleView);
        // Without this wait, position could return -1 and row would ask for the holder at -1,
        // which gives null.
        BackendStandIn.waitFor(() -> position(RecommendData.class) >= 0);
        // measure(0, 0) passes UNSPECIFIED specs, and a 20000-pixel tall layout leaves room for
        // rows far down to be bound, so findViewHolderForAdapterPosition finds them instead of
        // returning null.
        home.measure(0, 0);
        home.layout(0, 0, 1080, 20000);
    }

    @Test
    public void showsTheStandInsBannersRecommendationsAndSections() {
        UltraViewPager banners = row(Ad.class).findViewById(R.id.viewPager);
        assertEquals(2, banners.getAdapter().getCount());
        // the stand-in recommends six; the row has five tiles, the first one studied
        View recommend = row(RecommendData.class);
        for (int id : RECOMMEND) {
            assertEquals(View.VISIBLE, recommend.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, recommend.findViewById(R.id.sdvDoneFlag1).getVisibility());
        assertTrue(View.VISIBLE != recommend.findViewById(R.id.sdvDoneFlag2).getVisibility());

        // Collects visible text from every row, so titles can be checked without knowing which
        // view holds them; the list itself serves as the failure message.
        List<String> texts = new ArrayList<>();
        texts(home, texts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("今日推荐", "学习内容", "读绘本", "学儿歌", "看动画", "去配音",
                "The Red Ball", "Good Night, Moon Cat")));
        int contents = 0;
        // Counts only IndexItem entries, so banner, recommendation and header rows are not
        // included in the total.
        for (Object item : items()) {
            if (item instanceof IndexItem) contents++;
        }
        // child 101 (level 1): two books, two songs, one cartoon, one dubbing clip
        assertEquals(6, contents);
    }

    @Test
    public void aRecommendationOpensItsScreen() {
        // the second tile is the song 2001
        row(RecommendData.class).findViewById(R.id.sdvPic2).performClick();
        // The tap's started activity is recorded on the application's shadow, so the test waits
        // until one is present before taking it.
        BackendStandIn.waitFor(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Intent song = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(LearnSongsActivity.class.getName(), song.getComponent().getClassName());
        assertEquals(2001L, song.getLongExtra("songId", 0));
        assertEquals("LEVEL", song.getStringExtra("learnSongType"));
    }

    /**
     * Reads the adapter's list on each call, so it reflects items added after the load finishes.
     */
    private List<?> items() {
        return ((MultiTypeAdapter) home.getAdapter()).getItems();
    }

    /**
     * Index of the first item that is an instance of type, or -1 if there is none; for example,
     * items [Ad, RecommendData, ...] searched for RecommendData give 1.
     */
    private int position(Class<?> type) {
        List<?> items = items();
        for (int i = 0; i < items.size(); i++) {
            if (type.isInstance(items.get(i))) return i;
        }
        return -1;
    }

    /**
     * Needs a laid-out list, because findViewHolderForAdapterPosition returns null for an unbound
     * position and for -1; in that case a missing type ends here in a NullPointerException.
     */
    private View row(Class<?> type) {
        return home.findViewHolderForAdapterPosition(position(type)).itemView;
    }

    /**
     * Depth-first walk; only each view's own visibility is tested, so a visible TextView inside a
     * hidden ViewGroup is still collected.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
