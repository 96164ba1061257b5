/*
 * Builds PictureBookListActivity from the intent its start helper fires from a plain
 * FragmentActivity, then waits for the two level tabs. Each tab's grid is found through the
 * IndexItemListFragment whose levelId argument matches. Each test runs the same flow for one item
 * kind, with the ids expected on each level. When level 2 should be empty, the test waits for the
 * tip view instead of a count. A tap on the first item's picture opens that item's screen through
 * ARouter, and the test checks which activity opened and which id extra it carries.
 */
package com.brarenor.learn.free.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.brarenor.learn.free.ui.picturebook.IndexItemListFragment;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.IndexItemTypeEnum;
import com.brarenor.offline.R;
import com.brarenor.testing.BackendStandIn;
import com.brarenor.user.LoginManager;
import com.brarenor.user.bean.AuthLogin;
import com.brarenor.user.bean.Child;
import com.brarenor.user.bean.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import com.brarenor.learn.style.ui.activity.LearnSongsActivity;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The library list, opened as the home page's "more" button opens it: one tab per level of the
 * stand-in, each a grid of that level's items of the chosen kind; a tap opens the item's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureBookListActivityTest {
    @Before
    public void setUp() throws InterruptedException {
        BackendStandIn.start();
        signIn();
    }

    /** Saves the seed's first user and child (Mia) as the login does (the item screens need a login). */
    private static void signIn() throws InterruptedException {
        // The child's id, 101, is also passed to User, so the saved user and the child refer to
        // the same record.
        ArrayList<Child> children = new ArrayList<>();
        children.add(new Child(101, "/media/image.png", "Mia", 1420070400000L, 2, "Room 1, Garden Road", true));
        AuthLogin login = new AuthLogin(BackendStandIn.TOKEN, new User(1, "/media/image.png", "Mia's parent", "10000000001", 101, true), children);
        // Room refuses the main thread, so the login is saved where the app saves it: off it
        Thread thread = new Thread(() -> LoginManager.INSTANCE.saveLogin(login));
        thread.start();
        // join blocks until the save has finished, so the screens opened next see the login.
        thread.join();
    }

    private static PictureBookListActivity open(String title, IndexItemTypeEnum type) {
        // A bare FragmentActivity serves as the caller. The intent the helper starts is read back
        // from the caller's shadow.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PictureBookListActivity.Companion.start(caller, title, type);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(PictureBookListActivity.class.getName(), intent.getComponent().getClassName());
        PictureBookListActivity list = Robolectric.buildActivity(PictureBookListActivity.class, intent).setup().get();
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        // The tabs are built from the level list, which arrives asynchronously; two levels are
        // expected.
        BackendStandIn.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("Level 1", tabs.getTabAt(0).getText().toString());
        assertEquals("Level 2", tabs.getTabAt(1).getText().toString());
        return list;
    }

    /** The grid of the given level's tab. */
    private static RecyclerView grid(PictureBookListActivity list, int levelId) {
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            // getFragments lists only the pages the pager has created so far. When no page matches
            // levelId, an AssertionError is thrown, which inside waitFor can happen before the
            // page exists.
            if (fragment instanceof IndexItemListFragment && fragment.getArguments().getInt("levelId") == levelId) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page for level " + levelId);
    }

    private static List<Long> shownIds(RecyclerView grid) {
        List<Long> ids = new ArrayList<>();
        // The adapter list can hold rows that are not IndexItem; only IndexItem rows are
        // collected, in adapter order.
        for (Object item : ((MultiTypeAdapter) grid.getAdapter()).getItems()) {
            if (item instanceof IndexItem) {
                ids.add(((IndexItem) item).getId());
            }
        }
        return ids;
    }

    /** Shows the stand-in's items of each level, then taps the first item of level 1. */
    private static Intent showsLevelsThenTap(IndexItemTypeEnum type, List<Long> level1, List<Long> level2) {
        PictureBookListActivity list = open("标题", type);
        // Waiting on the count first and then comparing the full list means a wrong id or a wrong
        // order shows as an assertion failure, not a timeout.
        BackendStandIn.waitFor(() -> shownIds(grid(list, 1)).size() == level1.size());
        assertEquals(level1, shownIds(grid(list, 1)));
        ((TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // a level without items shows the "no data" tip
        View tip = ((View) grid(list, 2).getParent().getParent()).findViewById(R.id.tipLayout);
        // An empty expected list cannot be told apart from a list that has not loaded yet by
        // counting, so the tip's visibility is waited for instead. The empty result of shownIds
        // must still match after that.
        BackendStandIn.waitFor(() -> level2.isEmpty() ? tip.getVisibility() == View.VISIBLE : shownIds(grid(list, 2)).size() == level2.size());
        assertEquals(level2, shownIds(grid(list, 2)));

        RecyclerView grid = grid(list, 1);
        // Exact measure specs give the grid a real size, so the adapter binds view holders that
        // findViewHolderForAdapterPosition can return.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        List<?> items = ((MultiTypeAdapter) grid.getAdapter()).getItems();
        int position = 0;
        // Skips any leading rows that are not items. For example, if position 0 held a header,
        // position would stop at 1. A list with no IndexItem at all ends in an
        // IndexOutOfBoundsException.
        while (!(items.get(position) instanceof IndexItem)) {
            position++;
        }
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sdvPic).performClick();
        // the screens open through ARouter, whose interceptors run off the main thread
        Intent[] opened = new Intent[1];
        // A one-slot array carries the intent out of the lambda, because a lambda can only capture
        // effectively final locals.
        BackendStandIn.waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return opened[0];
    }

    @Test
    public void pictureBooksByLevel() {
        Intent opened = showsLevelsThenTap(IndexItemTypeEnum.PICTURE_BOOK, Arrays.asList(1001L, 1002L), Arrays.asList(1003L));
        assertEquals(PictureBookInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1001L, opened.getLongExtra("pictureBookId", 0));
    }

    @Test
    public void songsByLevel() {
        // Songs have no items on level 2, so this case goes through the tip branch.
        Intent opened = showsLevelsThenTap(IndexItemTypeEnum.SONG, Arrays.asList(2001L, 2002L), new ArrayList<>());
        assertEquals(LearnSongsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2001L, opened.getLongExtra("songId", 0));
    }

    @Test
    public void cartoonsByLevel() {
        Intent opened = showsLevelsThenTap(IndexItemTypeEnum.ANIMATION, Arrays.asList(3001L), Arrays.asList(3002L));
        assertEquals(AnimationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3001L, opened.getLongExtra("animId", 0));
    }

    @Test
    public void dubbingByLevel() {
        Intent opened = showsLevelsThenTap(IndexItemTypeEnum.DUBBING, Arrays.asList(4001L), Arrays.asList(4002L));
        assertEquals(DubbingInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4001L, opened.getLongExtra("dubbingId", 0));
    }
}
