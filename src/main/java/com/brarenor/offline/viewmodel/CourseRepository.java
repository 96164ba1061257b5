package com.brarenor.offline.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.NetWrapper;
import com.brarenor.httpserver.ApiObserverKt;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.httpserver.NoCache;
import com.brarenor.httpserver.RetrofitManager;
import com.brarenor.offline.bean.ApiIndexBean;

import io.reactivex.Observable;
import kotlin.Unit;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Source of the home index (and of the study plan). Each request returns a new LiveData that
 * receives one ArchData: the parsed data, or the error message and code.
 */
public final class CourseRepository extends NetWrapper {
    public static final CourseRepository INSTANCE = new CourseRepository();

    private CourseRepository() {
    }

    /**
     * The home page: banners, recommendations, the sections and the order of the panels.
     */
    public final LiveData<ArchData<ApiIndexBean>> loadIndex() {
        MutableLiveData<ArchData<ApiIndexBean>> liveData = new MutableLiveData<>();
        ApiObserverKt.observe(netDataWrapper(RetrofitManager.INSTANCE.create(CourseApi.class).loadIndex(new HashMap<>()), new IndexParser(), new NoCache()),
                index -> liveData.postValue(new ArchData<>(index)),
                (message, code) -> {
                    liveData.postValue(ArchData.Companion.error(message, code));
                    return Unit.INSTANCE;
                });
        return liveData;
    }

    interface CourseApi {
        @POST("/api/index/home")
        Observable<JsonObject> loadIndex(@Body HashMap<String, Object> params);
    }

    private static final class IndexParser extends JsonDataConverter<ApiIndexBean> {
        @Override
        public ApiResult<ApiIndexBean> convertObject(JsonObject jsonObject) {
            return new ApiResult<>(new Gson().fromJson(jsonObject, ApiIndexBean.class));
        }
    }
}
