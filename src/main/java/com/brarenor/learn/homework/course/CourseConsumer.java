/*
 * Success callback for fetchCourse: wraps a parsed IndexCourse in ArchData and pushes it into the
 * LiveData that HomeworkRepository.fetchCourse hands out.
 */
package com.brarenor.learn.homework.course;

import androidx.lifecycle.MediatorLiveData;

import io.reactivex.functions.Consumer;

import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.IndexCourse;

final class CourseConsumer<T> implements Consumer {
    final MediatorLiveData $liveData;

    CourseConsumer(MediatorLiveData liveData) {
        this.$liveData = liveData;
    }

    public final void emitCourse(IndexCourse indexCourse) {
        this.$liveData.setValue(new ArchData<>(indexCourse));
    }

    @Override
    public void accept(Object obj) {
        emitCourse((IndexCourse) obj);
    }
}
