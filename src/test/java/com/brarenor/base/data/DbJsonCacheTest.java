/*
 * Checks that the database-backed JSON cache reads answers stored by the HTTP layer. A first
 * NetWrapper request under the key "levels" yields an empty value, then the server's answer. A
 * second request, whose network call never emits, still gets that answer. LEVELS turns a JSON
 * answer into its level list through Gson and ApiLevelBean, and both requests use it.
 */
package com.brarenor.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.learn.free.api.LearnApi;
import com.brarenor.learn.free.bean.ApiLevelBean;
import com.brarenor.learn.free.bean.Level;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbJsonCacheTest {
    private static final JsonDataConverter<ArrayList<Level>> LEVELS = new JsonDataConverter<ArrayList<Level>>() {
        @Override
        public ApiResult<ArrayList<Level>> convertObject(JsonObject json) {
            return new ApiResult<>(new Gson().fromJson(json, ApiLevelBean.class).getLevels());
        }
    };

    @Test
    public void answerCachedByTheHttpLayerIsReadBackByTheNextRequest() {
        BackendStandIn.start();
        BackendStandIn.signIn();
        TestObserver<ApiResult<ArrayList<Level>>> first =
                new NetWrapper().netDataWrapper(LearnApi.INSTANCE.getLevel(), LEVELS, new DbJsonCache(new HashMap<>(), "levels")).test();
        // waitFor polls until the observer has seen both values.
        BackendStandIn.waitFor(() -> first.values().size() == 2);
        // Nothing cached yet, then the stand-in's answer, which ResponseMapper stores in yjr_cache.
        assertNull(first.values().get(0).getData());
        assertEquals(2, first.values().get(1).getData().size());

        // The next request under the same key gets the stored answer before (here: without) the network.
        TestObserver<ApiResult<ArrayList<Level>>> next =
                new NetWrapper().netDataWrapper(Observable.<JsonObject>never(), LEVELS, new DbJsonCache(new HashMap<>(), "levels")).test();
        BackendStandIn.waitFor(() -> next.values().size() == 1);
        assertEquals(2, next.values().get(0).getData().size());
        // The cached answer converts to the same list as before: two levels, the first titled
        // "Level 1".
        assertEquals("Level 1", next.values().get(0).getData().get(0).getTitle());
    }
}
