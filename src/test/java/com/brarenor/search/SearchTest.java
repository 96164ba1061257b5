package com.brarenor.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.model.SearchIndexHistory;
import com.brarenor.model.SearchResult;
import com.brarenor.model.SearchResultSmallTitle;
import com.brarenor.offline.R;
import com.brarenor.search.history.SearchHistoryManager;
import com.brarenor.search.ui.index.SearchIndexActivity;
import com.brarenor.search.ui.list.SearchResultListActivity;
import com.brarenor.search.ui.result.SearchResultActivity;
import com.brarenor.search.ui.result.SearchResultTabFragment;
import com.brarenor.testing.BackendStandIn;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Search (J8), opened as the home tab opens it (/search/index): a query typed and sent from the
 * keyboard lists the stand-in's matches by tab and is kept in the local history; an empty query
 * is refused; a result and a kind's "更多" open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The loginState flag and the token mark the user as signed in. Deleting searchHistory makes
     * each test start with no stored queries, which the empty-query test relies on.
     */
    @Before
    public void startStandIn() {
        BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
        Hawk.delete("searchHistory");
    }

    /**
     * Waits on the main looper until some screen has been started, then takes it from the queue.
     * The class check fails at once when the app opened a different screen than expected.
     */
    private static <T extends Activity> T next(Class<T> screen) {
        BackendStandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Launches search from a plain FragmentActivity as a caller would, then builds the index
     * screen from the intent the launcher fired.
     */
    private static SearchIndexActivity openSearch() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchIndexActivity.Launcher.start(caller);
        return next(SearchIndexActivity.class);
    }

    /**
     * Sets the text and fires IME_ACTION_SEARCH on the box, the same path as pressing search on
     * the keyboard; no button is clicked.
     */
    private static void search(Activity screen, String query) {
        EditText box = screen.findViewById(R.id.etSearch);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Keeps only SearchResult rows and drops the headings and any other item kinds the tab's list
     * holds.
     */
    private static List<SearchResult> results(SearchResultTabFragment tab) {
        return tab.getItems().stream().filter(item -> item instanceof SearchResult).map(item -> (SearchResult) item).collect(Collectors.toList());
    }

    /**
     * Casts every fragment the result screen's manager holds, so the result screen must host only
     * SearchResultTabFragment instances. The list follows the manager's order, which the tests
     * index as 0 lessons, 1 homework, then the third tab.
     */
    private static List<SearchResultTabFragment> tabs(SearchResultActivity screen) {
        List<SearchResultTabFragment> tabs = new ArrayList<>();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            tabs.add((SearchResultTabFragment) fragment);
        }
        return tabs;
    }

    @Test
    public void aSearchListsTheMatchesByTabAndKeepsTheQuery() {
        SearchIndexActivity index = openSearch();
        search(index, "o");
        SearchResultActivity result = next(SearchResultActivity.class);
        // Both conditions are needed: waiting for three tabs alone could read lists that are not
        // filled yet.
        BackendStandIn.waitFor(() -> tabs(result).size() == 3 && tabs(result).stream().allMatch(tab -> !results(tab).isEmpty()));
        List<SearchResultTabFragment> tabs = tabs(result);
        // lessons: every kind whose titles hold an "o", under a heading per kind
        List<String> lessons = results(tabs.get(0)).stream().map(SearchResult::getText1).collect(Collectors.toList());
        // containsAll, not equals, because the lesson tab may hold more matches than these four;
        // the list's text serves as the failure message.
        assertTrue(lessons.toString(), lessons.containsAll(List.of("Good Night, Moon Cat", "Row Your Boat", "Little Fox", "Hello, Friend")));
        // SearchResultSmallTitle is compared with equals, so this checks that a heading with that
        // title and flag is among the items.
        assertTrue(tabs.get(0).getItems().contains(new SearchResultSmallTitle("绘本", true)));
        // Homework and the third tab are compared in full, so the order of their rows (Week 2
        // before Week 1) is part of the check.
        assertEquals(List.of("Week 2: Toys", "Week 1: Hello"), results(tabs.get(1)).stream().map(SearchResult::getText1).collect(Collectors.toList()));
        assertEquals(List.of("Leo"), results(tabs.get(2)).stream().map(SearchResult::getText1).collect(Collectors.toList()));

        // the query is kept: the history shows it, also after a new start of the store
        SearchHistoryManager.INSTANCE.load();
        assertEquals("o", SearchHistoryManager.INSTANCE.historyList().getValue().get(0).getContent());
        RecyclerView history = index.findViewById(R.id.recyclerView);
        // The wait lets the index screen's own list catch up with the history. Only
        // SearchIndexHistory rows are matched, because the list can hold other kinds.
        BackendStandIn.waitFor(() -> ((MultiTypeAdapter) history.getAdapter()).getItems().stream()
                .anyMatch(item -> item instanceof SearchIndexHistory && "o".equals(((SearchIndexHistory) item).getContent())));
    }

    @Test
    public void anEmptyQueryIsRefused() {
        SearchIndexActivity index = openSearch();
        // An empty query must stop before any screen starts or any history is saved.
        search(index, "");
        assertEquals("请填写搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // historyList() may never have been given a value, so null counts as empty here.
        assertTrue(SearchHistoryManager.INSTANCE.historyList().getValue() == null
                || SearchHistoryManager.INSTANCE.historyList().getValue().isEmpty());
    }

    @Test
    public void aResultOpensItsScreenAndMorePagesItsKind() {
        // The query "Week 2" matches one homework, "Week 2: Toys", which the list screen below
        // also expects alone.
        search(openSearch(), "Week 2");
        SearchResultActivity result = next(SearchResultActivity.class);
        BackendStandIn.waitFor(() -> tabs(result).size() == 3 && !results(tabs(result).get(1)).isEmpty());
        // The tab's RecyclerView has no real size in the test, so it is measured and laid out by
        // hand (1080×1920) before view holders can be found by position.
        RecyclerView homework = tabs(result).get(1).getView().findViewById(R.id.recyclerView);
        homework.measure(0, 0);
        homework.layout(0, 0, 1080, 1920);
        // row 0 is the homework heading, row 1 the course found
        homework.findViewHolderForAdapterPosition(1).itemView.performClick();
        BackendStandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent course = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The homework screen is checked only by class name, and the homework's id (7001) must
        // reach it as the homeworkId extra.
        assertEquals("com.brarenor.learn.ui.homework.HomeworkInfoActivity", course.getComponent().getClassName());
        assertEquals(7001L, course.getLongExtra("homeworkId", 0));

        // The heading's tvSearchMore button starts the list screen from the result activity
        // itself, so that activity's own queue is read without waiting.
        homework.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSearchMore).performClick();
        Intent more = shadowOf(result).getNextStartedActivity();
        assertEquals(SearchResultListActivity.class.getName(), more.getComponent().getClassName());
        SearchResultListActivity list = Robolectric.buildActivity(SearchResultListActivity.class, more).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The kind's full list for "Week 2" holds exactly one row.
        BackendStandIn.waitFor(() -> ((MultiTypeAdapter) rows.getAdapter()).getItems().size() == 1);
        assertEquals("Week 2: Toys", ((SearchResult) ((MultiTypeAdapter) rows.getAdapter()).getItems().get(0)).getText1());
    }
}
