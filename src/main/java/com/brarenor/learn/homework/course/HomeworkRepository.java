/*
 * Singleton data layer for the course view models. Each fetch method builds a fresh
 * MediatorLiveData and starts the matching call on the api-package HomeworkRepository. It sends
 * the raw JSON through a converter from this package, then registers a success Consumer and an
 * error Function2 that both write into that same LiveData. The LiveData is returned at once and
 * stays empty until a reply arrives; each call issues its own request, and this class keeps no
 * cache.
 */
package com.brarenor.learn.homework.course;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.NetWrapper;
import com.brarenor.httpserver.ApiObserverKt;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.model.ApiHomeworkLeaderBoard;
import com.brarenor.learn.model.IndexCourse;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

public final class HomeworkRepository extends NetWrapper {
    /**
     * Single shared instance; the constructor is private, and the view model factories receive
     * this object.
     */
    public static final HomeworkRepository INSTANCE = new HomeworkRepository();

    private HomeworkRepository() {
    }

    public final LiveData<ArchData<ArrayList<IndexCourse>>> fetchCourseList() {
        MediatorLiveData<ArchData<ArrayList<IndexCourse>>> liveData = new MediatorLiveData<>();
        // The converter, consumer and error handler are matched to one result type, so pairing a
        // converter with a consumer for another type breaks the cast in accept.
        ApiObserverKt.observe(NetWrapper.netDataWrapper$default((NetWrapper) this, com.brarenor.learn.homework.api.HomeworkRepository.INSTANCE.fetchCurrentCourse(), (JsonDataConverter) new CurrentCourseCallback(), null, 4, null), (Consumer) new CourseListConsumer(liveData), (Function2) new CourseListErrorHandler(liveData));
        return liveData;
    }

    public final LiveData<ArchData<PadData<IndexCourse>>> fetchPadCourses(int page) {
        MediatorLiveData<ArchData<PadData<IndexCourse>>> liveData = new MediatorLiveData<>();
        // The page number is passed straight to fetchPastCourses and is not checked here.
        ApiObserverKt.observe(NetWrapper.netDataWrapper$default((NetWrapper) this, com.brarenor.learn.homework.api.HomeworkRepository.INSTANCE.fetchPastCourses(page), (JsonDataConverter) new PadCourseCallback(), null, 4, null), (Consumer) new PadCourseConsumer(liveData), (Function2) new PadCourseErrorHandler(liveData));
        return liveData;
    }

    public final LiveData<ArchData<IndexCourse>> fetchCourse(long courseId) {
        MediatorLiveData<ArchData<IndexCourse>> liveData = new MediatorLiveData<>();
        // The returned LiveData is new on every call, which lets CurrentCourseViewModel detach the
        // previous one without touching the new request.
        ApiObserverKt.observe(NetWrapper.netDataWrapper$default((NetWrapper) this, com.brarenor.learn.homework.api.HomeworkRepository.INSTANCE.fetchHomework(courseId), (JsonDataConverter) new CourseCallback(), null, 4, null), (Consumer) new CourseConsumer(liveData), (Function2) new CourseErrorHandler(liveData));
        return liveData;
    }

    public final LiveData<ArchData<ApiHomeworkLeaderBoard>> fetchLeaderBoard(long courseId) {
        MediatorLiveData<ArchData<ApiHomeworkLeaderBoard>> liveData = new MediatorLiveData<>();
        ApiObserverKt.observe(NetWrapper.netDataWrapper$default((NetWrapper) this, com.brarenor.learn.homework.api.HomeworkRepository.INSTANCE.fetchLeaderBoard(courseId), (JsonDataConverter) new LeaderBoardCallback(), null, 4, null), (Consumer) new LeaderBoardConsumer(liveData), (Function2) new LeaderBoardErrorHandler(liveData));
        return liveData;
    }
}
