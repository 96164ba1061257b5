package com.brarenor.learn.free.ui.activity.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.free.bean.UserWorkBean;
import com.brarenor.learn.free.ui.work.ChildDubbingFragment;
import com.brarenor.learn.free.ui.work.ChildPictureFragment;
import com.brarenor.offline.R;
import com.brarenor.testing.BackendStandIn;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Another child's page, opened as a rank or work avatar opens it (ChildWorkActivity.Companion.start
 * with the child's id): the child's profile, and that child's picture-book works and dubbing works
 * on the two pages, with their counts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildWorkActivityTest {
    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
    }

    private static List<Long> shownIds(ChildWorkActivity page, Class<? extends Fragment> kind) {
        List<Long> ids = new ArrayList<>();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            // Fragments with no view yet are skipped because their list is not inflated, and
            // adapter items of other types are ignored.
            if (kind.isInstance(fragment) && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
                for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
                    if (item instanceof UserWorkBean) {
                        ids.add(((UserWorkBean) item).getId());
                    }
                }
            }
        }
        return ids;
    }

    /**
     * The cast is not checked, so the id must name a TextView on the page.
     */
    private static String text(ChildWorkActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThatChildsWorks() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the seed's Leo (102): one reading work (5001) and one dubbing (6001)
        ChildWorkActivity.Companion.start(caller, 102L);
        // Robolectric does not launch the intent by itself. The test takes it from the caller's
        // shadow so the extras set by the start call reach the page.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ChildWorkActivity page = Robolectric.buildActivity(ChildWorkActivity.class, intent).setup().get();

        BackendStandIn.waitFor(() -> "Leo".equals(text(page, R.id.tvChildName)));
        // The items arrive after the backend answers, so the list is waited for before it is
        // compared. An immediate assertion would see an empty list.
        BackendStandIn.waitFor(() -> shownIds(page, ChildPictureFragment.class).size() == 1);
        assertEquals(Collections.singletonList(5001L), shownIds(page, ChildPictureFragment.class));
        assertEquals("绘本 1", text(page, R.id.tvPictureBookCount));

        // Clicking the dubbing count label is how the test reaches the dubbing page. That list is
        // then waited for in the same way as the picture list.
        page.findViewById(R.id.tvDubbingCount).performClick();
        BackendStandIn.waitFor(() -> shownIds(page, ChildDubbingFragment.class).size() == 1);
        assertEquals(Collections.singletonList(6001L), shownIds(page, ChildDubbingFragment.class));
        assertEquals("配音 1", text(page, R.id.tvDubbingCount));
    }
}
