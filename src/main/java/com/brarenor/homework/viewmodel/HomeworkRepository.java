package com.brarenor.homework.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.NetWrapper;
import com.brarenor.homework.bean.HomeworkBean;
import com.brarenor.httpserver.ApiObserverKt;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.httpserver.bean.PadData;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Source of the older homework screens' data. Each call builds its own LiveData, which gets one
 * result or one error.
 */
public final class HomeworkRepository extends NetWrapper {
    public static final HomeworkRepository INSTANCE = new HomeworkRepository();

    private HomeworkRepository() {
    }

    public final LiveData<ArchData<PadData<HomeworkBean>>> getPastHomeworkPage(int page) {
        MediatorLiveData<ArchData<PadData<HomeworkBean>>> result = new MediatorLiveData<>();
        ApiObserverKt.observe(netDataWrapper(com.brarenor.learn.homework.api.HomeworkRepository.INSTANCE.fetchPastHomework(page), new PastHomeworkParser()),
                (Consumer<PadData<HomeworkBean>>) it -> result.setValue(new ArchData<>(it)),
                (Function2<String, Integer, Unit>) (msg, code) -> {
                    result.setValue(ArchData.Companion.error(msg, code));
                    return Unit.INSTANCE;
                });
        return result;
    }

    static final class PastHomeworkParser extends JsonDataConverter<PadData<HomeworkBean>> {
        @Override
        public ApiResult<PadData<HomeworkBean>> convertObject(JsonObject dataJson) {
            try {
                return new ApiResult<>(new Gson().fromJson(dataJson, new TypeToken<PadData<HomeworkBean>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
                return new ApiResult<>(true, "数据解析失败", 0, 4, null);
            }
        }
    }
}
