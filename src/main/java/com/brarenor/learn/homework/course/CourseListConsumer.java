/*
 * Success callback of HomeworkRepository.fetchCourseList: the list produced by
 * CurrentCourseCallback is wrapped in ArchData and set on the LiveData shared with
 * CourseListErrorHandler.
 */
package com.brarenor.learn.homework.course;

import androidx.lifecycle.MediatorLiveData;

import io.reactivex.functions.Consumer;

import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.IndexCourse;

import java.util.ArrayList;

final class CourseListConsumer<T> implements Consumer {
    final MediatorLiveData $liveData;

    CourseListConsumer(MediatorLiveData liveData) {
        this.$liveData = liveData;
    }

    public final void emitCourseList(ArrayList<IndexCourse> arrayList) {
        this.$liveData.setValue(new ArchData<>(arrayList));
    }

    @Override
    public void accept(Object obj) {
        // The raw ArrayList cast is unchecked, so element types are not verified here.
        emitCourseList((ArrayList) obj);
    }
}
