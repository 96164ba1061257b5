/*
 * Drives the base screen classes under Robolectric through two small subclasses: ScreenActivity
 * supplies only a bare content view, and ScreenFragment logs each init hook into a list and
 * registers one disposable. The first test feeds success and error results into handleResource on
 * a live activity. It checks which callback, toast or bus event each result produces. The other
 * two tests build an activity or a fragment, tie a disposable (and, for the activity, a delayed
 * block) to it, destroy the host and check that all of it was ended.
 */
package com.brarenor.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.base.R;
import com.brarenor.base.bus.EventBus;
import com.brarenor.base.bus.EventBusStub;
import com.brarenor.base.data.ArchData;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The base screens' behaviour the jobs rest on: a result's branches reach the screen, and the
 * screen's disposables end with it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    /**
     * Smallest concrete BaseActivity: an empty FrameLayout is enough, because the tests use only
     * the activity's lifecycle, toasts and disposables.
     */
    public static class ScreenActivity extends BaseActivity {
        @Override
        public View createContentView() {
            return new FrameLayout(this);
        }
    }

    public static class ScreenFragment extends BaseFragment {
        /**
         * Each hook appends its name, so the test can compare the whole call order against one
         * expected list.
         */
        final List<String> hooks = new ArrayList<>();
        final Disposable disposable = Disposables.empty();

        @Override
        public void initParams() { hooks.add("initParams"); }

        @Override
        public void initViewModel() {
            hooks.add("initViewModel");
            // Registering here ties the disposable to the fragment, so the host's destroy has to
            // dispose it.
            addDisposable(disposable);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container) {
            // The view carries the tvTitle id so that initViews can find it through findView; the
            // test reads the text back from getView() itself, which shows this TextView is the
            // root.
            TextView title = new TextView(inflater.getContext());
            title.setId(R.id.tvTitle);
            return title;
        }

        @Override
        public void initViews() { ((TextView) findView(R.id.tvTitle)).setText("ready"); hooks.add("initViews"); }

        @Override
        public void initEvents() { hooks.add("initEvents"); }

        @Override
        public void initData() { hooks.add("initData"); }
    }

    @Test
    public void resultBranchesReachTheScreen() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        String[] seen = new String[2];

        // A result built from data alone takes the success branch, so "lesson" lands in seen[0]
        // and the null error callback is never needed.
        BaseActivityExtKt.handleResource(activity, new ArchData<>("lesson"), null, data -> { seen[0] = data; return Unit.INSTANCE; });
        ArchData<String> failed = ArchData.Companion.error("server busy", 500);
        // With an error callback given, the message "server busy" goes to that callback; the
        // success lambda does nothing.
        BaseActivityExtKt.handleResource(activity, failed, msg -> { seen[1] = msg; return Unit.INSTANCE; }, data -> Unit.INSTANCE);
        assertEquals("lesson", seen[0]);
        assertEquals("server busy", seen[1]);

        // Without an error callback the error is shown; 401 also asks for a new login.
        BaseActivityExtKt.handleResource(activity, failed, null, data -> Unit.INSTANCE);
        assertEquals("server busy", ShadowToast.getTextOfLatestToast());
        List<Object> events = new ArrayList<>();
        // Subscribed before the 401 call so its event is caught, and disposed at the end because
        // EventBus.instance outlives this test.
        Disposable subscription = EventBus.instance.observeEvents(EventBusStub.class).subscribe(events::add);
        BaseActivityExtKt.handleResource(activity, ArchData.Companion.<String>error("expired", 401), null, data -> Unit.INSTANCE);
        // Drains the main looper so that work the 401 branch posted there has run before the toast
        // and the event count are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.yjr_pub_err_code_401), ShadowToast.getTextOfLatestToast());
        assertEquals(1, events.size());
        subscription.dispose();
    }

    @Test
    public void activityDisposablesEndOnDestroy() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        Disposable disposable = Disposables.empty();
        controller.get().addDisposable(disposable);
        boolean[] ran = {false};
        // A block delayed by 1000 ms: idling 2 s after the destroy would run it unless the destroy
        // had cancelled it, so ran[0] staying false proves the cancel.
        ActivityExtKt.runDelayed(controller.get(), 1000L, () -> { ran[0] = true; return Unit.INSTANCE; }, e -> Unit.INSTANCE);

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(disposable.isDisposed());
        assertFalse(ran[0]);
    }

    @Test
    public void fragmentHooksRunInOrderAndDisposablesEndOnDestroy() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ScreenFragment fragment = new ScreenFragment();
        // commitNow runs the fragment's lifecycle synchronously, so the hooks and the view are in
        // place when the next lines read them.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(Arrays.asList("initParams", "initViewModel", "initViews", "initEvents", "initData"), fragment.hooks);
        // "ready" shows that initViews ran after createView, with the view already in place.
        assertEquals("ready", ((TextView) fragment.getView()).getText().toString());
        // Still live before the destroy, so the disposal checked below comes from the destroy and
        // not from an earlier step.
        assertFalse(fragment.disposable.isDisposed());
        controller.pause().stop().destroy();
        assertTrue(fragment.disposable.isDisposed());
    }
}
