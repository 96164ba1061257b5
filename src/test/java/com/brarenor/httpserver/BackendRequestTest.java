package com.brarenor.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;

import com.brarenor.base.bus.EventBus;
import com.brarenor.base.bus.EventBusStub;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.NetWrapper;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.learn.free.api.LearnApi;
import com.brarenor.learn.free.bean.ApiLevelBean;
import com.brarenor.learn.free.bean.Level;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendRequestTest {
    /**
     * Written from the callback thread and read by the test thread; null means no answer has come
     * yet.
     */
    private final AtomicReference<ArrayList<Level>> levels = new AtomicReference<>();
    private final AtomicReference<String> error = new AtomicReference<>();
    private final AtomicInteger errorCode = new AtomicInteger();

    @Before
    public void startStandIn() {
        BackendStandIn.start();
    }

    // The repositories' way: NetWrapper.netDataWrapper over the app's Retrofit API, observed with
    // ApiObserverKt.observe.
    private void requestLevels() {
        // The converter parses the answer's JSON body into ApiLevelBean with Gson and passes on
        // its level list as the result.
        ApiObserverKt.observe(new NetWrapper().netDataWrapper(LearnApi.INSTANCE.getLevel(), new JsonDataConverter<ArrayList<Level>>() {
            @Override
            public ApiResult<ArrayList<Level>> convertObject(JsonObject json) {
                return new ApiResult<>(new Gson().fromJson(json, ApiLevelBean.class).getLevels());
            }
        }), levels::set, (msg, code) -> {
            // Records the message and code. Returning Unit satisfies the Kotlin function type of
            // the callback.
            error.set(msg);
            errorCode.set(code);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void repositoryRequestReachesStandInAndAnswerReachesCaller() {
        BackendStandIn.signIn();
        requestLevels();
        // Waits for either outcome, so a failed answer also ends the wait; the asserts then tell
        // which one came.
        BackendStandIn.waitFor(() -> levels.get() != null || error.get() != null);
        assertNull(error.get());
        assertEquals(2, levels.get().size());
        assertEquals("Level 1", levels.get().get(0).getTitle());
    }

    @Test
    public void unauthorizedAnswerPostsReLoginEvent() {
        BackendStandIn.signOut();
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The test observer collects every EventBusStub posted from here on, including the one the
        // error below should cause.
        TestObserver<EventBusStub> relogin = EventBus.instance.observeEvents(EventBusStub.class).test();
        requestLevels();
        BackendStandIn.waitFor(() -> error.get() != null || levels.get() != null);
        assertEquals(401, errorCode.get());
        // The recorded error is handed to the activity's result handling as an ArchData error that
        // carries the 401.
        screen.show(ArchData.Companion.error(error.get(), errorCode.get()));
        BackendStandIn.waitFor(() -> relogin.values().size() > 0);
        assertEquals(1, relogin.values().size());
    }

    /**
     * A minimal BaseActivity whose content is an empty frame, so the base class's result handling
     * can be called from the test.
     */
    public static class Screen extends BaseActivity {
        @Override
        public View createContentView() {
            return new FrameLayout(this);
        }

        void show(ArchData<Object> result) {
            handleResult(result, data -> Unit.INSTANCE);
        }
    }
}
