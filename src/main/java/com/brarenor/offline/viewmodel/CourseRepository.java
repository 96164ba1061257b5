/*
 * Wraps three remote calls. Each one passes through netDataWrapper with its own JsonDataConverter
 * subclass, then into ApiObserverKt.observe. There, the success callback wraps the value in
 * ArchData and the failure callback stores ArchData.Companion.error with the message and code. The
 * study plan and open-course calls come from HomeworkRepository.INSTANCE. The home index is posted
 * through the IndexApi interface declared here.
 */
package com.brarenor.offline.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.NetWrapper;
import com.brarenor.httpserver.ApiObserverKt;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.httpserver.RetrofitManager;
import com.brarenor.learn.homework.api.HomeworkRepository;
import com.brarenor.learn.model.ApiCourseIndex;
import com.brarenor.offline.bean.ApiIndexBean;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import java.util.HashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Source of the main screen's course data: the home index, the study plan (course index) and opening a course.
 * Each call builds its own LiveData, which gets one result or one error.
 */
public final class CourseRepository extends NetWrapper {
    public static final CourseRepository INSTANCE = new CourseRepository();

    /**
     * Private, so outside code reaches the repository only through INSTANCE.
     */
    private CourseRepository() {
    }

    /**
     * Fetches the study plan from HomeworkRepository and maps its data object into ApiCourseIndex
     * with CourseIndexParser.
     */
    public final LiveData<ArchData<ApiCourseIndex>> loadCourseIndex() {
        MediatorLiveData<ArchData<ApiCourseIndex>> result = new MediatorLiveData<>();
        ApiObserverKt.observe(netDataWrapper(HomeworkRepository.INSTANCE.fetchCourseIndex(), new CourseIndexParser()),
                (Consumer<ApiCourseIndex>) index -> result.setValue(new ArchData<>(index)),
                (Function2<String, Integer, Unit>) (msg, code) -> {
                    result.setValue(ArchData.Companion.error(msg, code));
                    // The failure callback is a Kotlin Function2 seen from Java, so it has to
                    // return Unit.INSTANCE explicitly.
                    return Unit.INSTANCE;
                });
        return result;
    }

    /**
     * The reply carries nothing the screen reads; any usable reply gives a non-null string.
     */
    public final LiveData<ArchData<String>> openCourse() {
        MediatorLiveData<ArchData<String>> result = new MediatorLiveData<>();
        // OpenCourseParser accepts an object, array, primitive or null data field, so the shape of
        // the reply does not decide whether a string arrives.
        ApiObserverKt.observe(netDataWrapper(HomeworkRepository.INSTANCE.openCourse(), new OpenCourseParser()),
                (Consumer<String>) it -> result.setValue(new ArchData<>(it)),
                (Function2<String, Integer, Unit>) (msg, code) -> {
                    result.setValue(ArchData.Companion.error(msg, code));
                    return Unit.INSTANCE;
                });
        return result;
    }

    /**
     * Maps the data object with a fresh Gson into ApiCourseIndex; only convertObject is
     * overridden, so other JSON shapes are handled by JsonDataConverter itself.
     */
    static final class CourseIndexParser extends JsonDataConverter<ApiCourseIndex> {
        @Override
        public ApiResult<ApiCourseIndex> convertObject(JsonObject dataJson) {
            try {
                return new ApiResult<>(new Gson().fromJson(dataJson, ApiCourseIndex.class));
            } catch (Exception e) {
                e.printStackTrace();
                return new ApiResult<>(true, "数据解析失败", 0, 4, null);
            }
        }
    }

    /**
     * Turns every data form into a string: an object or array becomes its JSON text, a primitive
     * its string value, and JSON null an empty string.
     */
    static final class OpenCourseParser extends JsonDataConverter<String> {
        @Override
        public ApiResult<String> convertObject(JsonObject dataJson) {
            return new ApiResult<>(dataJson.toString());
        }

        @Override
        public ApiResult<String> convertArray(JsonArray jsonArray) {
            return new ApiResult<>(jsonArray.toString());
        }

        @Override
        public ApiResult<String> convertPrimitive(JsonPrimitive jsonPrimitive) {
            // getAsString drops the quotes of a JSON string ("ok" becomes ok) and writes a number
            // as text (5 becomes "5").
            return new ApiResult<>(jsonPrimitive.getAsString());
        }

        @Override
        public ApiResult<String> convertNull(JsonNull dataJson) {
            return new ApiResult<>("");
        }
    }

    /**
     * The home page: banners, recommendations, the four sections and the order of their panels.
     */
    public final LiveData<ArchData<ApiIndexBean>> loadIndex() {
        MediatorLiveData<ArchData<ApiIndexBean>> result = new MediatorLiveData<>();
        // A new IndexApi proxy is created from RetrofitManager on each call and posted an empty
        // body map; IndexParser then maps the reply's data object.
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

    /**
     * Same scheme as CourseIndexParser, but the target type is ApiIndexBean; a Gson failure gives
     * the same fixed-message result.
     */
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
