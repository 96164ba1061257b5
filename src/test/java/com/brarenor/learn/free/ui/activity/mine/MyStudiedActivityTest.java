/*
 * Reports a listening end for book 1002 through the app's repository, then opens the studied
 * picture books by route. It checks the list order, the row's time and the title. An observer that
 * does nothing is attached to the report's LiveData, so its value can be awaited without any
 * lifecycle owner. The row's time is compared with the study record the server stored for that
 * book.
 */
package com.brarenor.learn.free.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.PictureBookEnd;
import com.brarenor.learn.model.StudyPictureBookType;
import com.brarenor.learn.style.viewmodel.LearnRepository;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The study records, opened as the mine tab opens them (route /learnFree/myStudied*): a book whose
 * listening end was reported is listed first, above the one the child studied before.
 */
@RunWith(RobolectricTestRunner.class)
public class MyStudiedActivityTest {
    private Application app;
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
        app = RuntimeEnvironment.getApplication();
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

    @Test
    public void aBookAppearsAfterItsEndReport() {
        // the end report the listening end page sends for book 1002 (the seed's child studied 1001)
        LiveData<ArchData<PictureBookEnd>> end = LearnRepository.instance.submitPictureBookEnd(1002L, StudyPictureBookType.LISTEN, 60L, 0, new ArrayList<>());
        // observeForever keeps the LiveData active without a lifecycle owner; the empty observer
        // only needs to exist.
        end.observeForever(result -> { });
        BackendStandIn.waitFor(() -> end.getValue() != null);

        ARouter.getInstance().build("/learnFree/myStudiedPictureBook").navigation();
        // the route's interceptors run off the main thread
        BackendStandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyPictureBookActivity.class.getName(), intent.getComponent().getClassName());
        MyPictureBookActivity studied = Robolectric.buildActivity(MyPictureBookActivity.class, intent).setup().get();

        RecyclerView list = studied.findViewById(R.id.recyclerView);
        // Two rows are expected: the book just reported and the seed's 1001, with the newer study
        // first.
        BackendStandIn.waitFor(() -> shownIds(list).size() == 2);
        assertEquals(Arrays.asList(1002L, 1001L), shownIds(list));
        // the row's time is the time of that study, not the book's publish date
        long studyTime = server.state().first("studies", s -> s.get("contentId").getAsLong() == 1002L).get("time").getAsLong();
        Object book = ((MultiTypeAdapter) list.getAdapter()).getItems().stream()
                .filter(item -> item instanceof IndexItem && ((IndexItem) item).getId() == 1002L).findFirst().get();
        assertEquals(studyTime, ((IndexItem) book).getPublished());
        // The title carries the number of studied books in brackets, 2 here.
        assertEquals("绘本(2)", ((TextView) studied.findViewById(R.id.tvTitle)).getText().toString());
        // The no-data tip stays hidden because the list has rows.
        assertEquals(View.GONE, studied.findViewById(R.id.tipLayout).getVisibility());
    }
}
