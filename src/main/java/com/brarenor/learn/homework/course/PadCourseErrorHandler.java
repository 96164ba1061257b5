/*
 * Error callback of fetchPadCourses: it shares the request's LiveData with PadCourseConsumer and
 * sets an ArchData error built from the message and code.
 */
package com.brarenor.learn.homework.course;

import androidx.lifecycle.MediatorLiveData;

import com.brarenor.base.data.ArchData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class PadCourseErrorHandler extends Lambda implements Function2 {
    final MediatorLiveData $liveData;

    PadCourseErrorHandler(MediatorLiveData liveData) {
        super(2);
        this.$liveData = liveData;
    }

    @Override
    public Object invoke(Object errorMsg, Object code) {
        // The code is cast to Number, so any boxed numeric type works, and intValue truncates
        // larger values.
        emitError((String) errorMsg, ((Number) code).intValue());
        return Unit.INSTANCE;
    }

    public final void emitError(String errorMsg, int i) {
        this.$liveData.setValue(ArchData.Companion.error(errorMsg, i));
    }
}
