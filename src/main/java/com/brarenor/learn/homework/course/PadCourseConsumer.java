/*
 * Success callback of fetchPadCourses: wraps the parsed page in ArchData and stores it in that
 * request's LiveData, which the view model relays into padCourses.
 */
package com.brarenor.learn.homework.course;

import androidx.lifecycle.MediatorLiveData;

import io.reactivex.functions.Consumer;

import com.brarenor.base.data.ArchData;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.model.IndexCourse;

final class PadCourseConsumer<T> implements Consumer {
    final MediatorLiveData $liveData;

    PadCourseConsumer(MediatorLiveData liveData) {
        this.$liveData = liveData;
    }

    public final void emitPadCourses(PadData<IndexCourse> padData) {
        this.$liveData.setValue(new ArchData<>(padData));
    }

    @Override
    public void accept(Object obj) {
        // Raw cast; the IndexCourse element type is not checked.
        emitPadCourses((PadData) obj);
    }
}
