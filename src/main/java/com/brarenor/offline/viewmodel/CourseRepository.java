package com.brarenor.offline.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.NetWrapper;
import com.brarenor.httpserver.ApiObserverKt;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.httpserver.RetrofitManager;
import com.brarenor.offline.bean.ApiIndexBean;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Source of the main screen's course data: the home index.
 * Each call builds its own LiveData, which gets one result or one error.
 */
public final class CourseRepository extends NetWrapper {
    public static final CourseRepository INSTANCE = new CourseRepository();

    private CourseRepository() {
    }

    /**
     * The home page: banners, recommendations, the four sections and the order of their panels.
     */
    public final LiveData<ArchData<ApiIndexBean>> loadIndex() {
        MediatorLiveData<ArchData<ApiIndexBean>> result = new MediatorLiveData<>();
        ApiObserverKt.observe(netDataWrapper(RetrofitManager.INSTANCE.create(IndexApi.class).loadIndex(new HashMap<>()), new IndexParser()),
                (Consumer<ApiIndexBean>) index -> result.setValue(new ArchData<>(index)),
                (Function2<String, Integer, Unit>) (msg, code) -> {
                    result.setValue(ArchData.Companion.error(msg, code));
                    return Unit.INSTANCE;
                });
        return result;
    }

    interface IndexApi {
        @POST("/api/index/home")
        Observable<JsonObject> loadIndex(@Body HashMap<String, Object> params);
    }

    static final class IndexParser extends JsonDataConverter<ApiIndexBean> {
        @Override
        public ApiResult<ApiIndexBean> convertObject(JsonObject dataJson) {
            try {
                return new ApiResult<>(new Gson().fromJson(dataJson, ApiIndexBean.class));
            } catch (Exception e) {
                e.printStackTrace();
                return new ApiResult<>(true, "数据解析失败", 0, 4, null);
            }
        }
    }
}
