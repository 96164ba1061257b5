/*
 * Wraps calls of the learn module's homework API for the older homework screens. Each public
 * method starts one request and passes its JSON through netDataWrapper with a parser from the
 * nested classes. It returns a fresh MediatorLiveData that receives either the parsed value or
 * ArchData.error with the message and code. The state and end reports share send, whose parser
 * returns the raw JSON text.
 */
package com.brarenor.homework.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.NetWrapper;
import com.brarenor.homework.bean.HomeworkBean;
import com.brarenor.homework.bean.HomeworkListen;
import com.brarenor.homework.bean.HomeworkStateType;
import com.brarenor.httpserver.ApiObserverKt;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.httpserver.bean.PadData;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Source of the older homework screens' data. Each call builds its own LiveData, which gets one
 * result or one error.
 */
public final class HomeworkRepository extends NetWrapper {
    /**
     * Built once when the class loads; the private constructor allows no other instance.
     */
    public static final HomeworkRepository INSTANCE = new HomeworkRepository();

    private HomeworkRepository() {
    }

    public final LiveData<ArchData<PadData<HomeworkBean>>> getPastHomeworkPage(int page) {
        MediatorLiveData<ArchData<PadData<HomeworkBean>>> result = new MediatorLiveData<>();
        // A new LiveData is made for each call, so two calls never share an answer. It is returned
        // before the request ends, so callers see the result only by observing it.
        ApiObserverKt.observe(netDataWrapper(com.brarenor.learn.homework.api.HomeworkRepository.INSTANCE.fetchPastHomework(page), new PastHomeworkParser()),
                (Consumer<PadData<HomeworkBean>>) it -> result.setValue(new ArchData<>(it)),
                (Function2<String, Integer, Unit>) (msg, code) -> {
                    result.setValue(ArchData.Companion.error(msg, code));
                    return Unit.INSTANCE;
                });
        return result;
    }

    /**
     * The items of the listen step (the course's listen-talk task): title, cover and audio each.
     */
    public final LiveData<ArchData<List<HomeworkListen>>> getListenItems(int lessonId) {
        MediatorLiveData<ArchData<List<HomeworkListen>>> result = new MediatorLiveData<>();
        // The lesson's detail is requested with "FORMAL" and "LISTEN_TALK", and ListenItemsParser
        // picks out its item list.
        ApiObserverKt.observe(netDataWrapper(com.brarenor.learn.homework.api.HomeworkRepository.INSTANCE.fetchHomeworkDetail(lessonId, "FORMAL", "LISTEN_TALK"), new ListenItemsParser()),
                (Consumer<List<HomeworkListen>>) it -> result.setValue(new ArchData<>(it)),
                (Function2<String, Integer, Unit>) (msg, code) -> {
                    result.setValue(ArchData.Companion.error(msg, code));
                    return Unit.INSTANCE;
                });
        return result;
    }

    /**
     * Reports how far a step got: itemIndex is the item reached, counted from 1.
     */
    public final LiveData<ArchData<String>> submitState(int lessonId, long time, HomeworkStateType type, int itemIndex) {
        // The step type is sent by its enum name.
        return send(com.brarenor.learn.homework.api.HomeworkRepository.INSTANCE.submitHomeworkState(lessonId, type.name(), time, itemIndex));
    }

    /**
     * Reports the end of a step; the listen step ends the course's listen-talk task.
     */
    public final LiveData<ArchData<String>> submitResult(int lessonId, HomeworkStateType type, String childrenAudio, int itemIndex) {
        // LISTEN is sent as the "LISTEN_TALK" task, and any other type by its enum name, always
        // with "FORMAL" and a final 0.
        return send(com.brarenor.learn.homework.api.HomeworkRepository.INSTANCE.endHomework(lessonId, "FORMAL", type == HomeworkStateType.LISTEN ? "LISTEN_TALK" : type.name(), 0));
    }

    // Bits 4 and 8 of the mask select the defaults of childrenAudio ("") and itemIndex (0).
    public static LiveData<ArchData<String>> submitResult(HomeworkRepository repository, int lessonId, HomeworkStateType type, String childrenAudio, int itemIndex, int mask, Object marker) {
        // Mask 12 applies both defaults, mask 4 only the empty childrenAudio, and mask 8 only the
        // itemIndex of 0; other bits change nothing here.
        if ((mask & 4) != 0) {
            childrenAudio = "";
        }
        if ((mask & 8) != 0) {
            itemIndex = 0;
        }
        return repository.submitResult(lessonId, type, childrenAudio, itemIndex);
    }

    /**
     * Shared by both reports, it turns any request into one LiveData carrying the answer as text
     * or an error.
     */
    private LiveData<ArchData<String>> send(io.reactivex.Observable<JsonObject> request) {
        MediatorLiveData<ArchData<String>> result = new MediatorLiveData<>();
        ApiObserverKt.observe(netDataWrapper(request, new TextParser()),
                (Consumer<String>) it -> result.setValue(new ArchData<>(it)),
                (Function2<String, Integer, Unit>) (msg, code) -> {
                    result.setValue(ArchData.Companion.error(msg, code));
                    return Unit.INSTANCE;
                });
        return result;
    }

    static final class ListenItemsParser extends JsonDataConverter<List<HomeworkListen>> {
        @Override
        public ApiResult<List<HomeworkListen>> convertObject(JsonObject dataJson) {
            try {
                // Reads data.detail.list as a list of HomeworkListen. A missing detail object or a
                // list of the wrong shape throws and lands in the catch.
                return new ApiResult<>(new Gson().fromJson(dataJson.getAsJsonObject("detail").get("list"), new TypeToken<List<HomeworkListen>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure becomes an ApiResult carrying a fixed failure message instead of an
                // escaping exception.
                return new ApiResult<>(true, "数据解析失败", 0, 4, null);
            }
        }
    }

    static final class TextParser extends JsonDataConverter<String> {
        @Override
        public ApiResult<String> convertObject(JsonObject dataJson) {
            // Nothing is parsed; the whole data object is passed on as its JSON text.
            return new ApiResult<>(dataJson.toString());
        }
    }

    static final class PastHomeworkParser extends JsonDataConverter<PadData<HomeworkBean>> {
        @Override
        public ApiResult<PadData<HomeworkBean>> convertObject(JsonObject dataJson) {
            try {
                // Unlike the list parser, this one reads the whole data object as the page, as
                // PadData of HomeworkBean.
                return new ApiResult<>(new Gson().fromJson(dataJson, new TypeToken<PadData<HomeworkBean>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
                return new ApiResult<>(true, "数据解析失败", 0, 4, null);
            }
        }
    }
}
