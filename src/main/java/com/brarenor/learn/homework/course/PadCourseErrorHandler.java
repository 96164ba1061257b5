package com.brarenor.learn.homework.course;

import androidx.lifecycle.MediatorLiveData;

import com.brarenor.base.data.ArchData;

import d.d.a.c_2;
import d.d.b.k;
import d.m;

final class PadCourseErrorHandler extends k implements c_2 {
    final MediatorLiveData $liveData;

    PadCourseErrorHandler(MediatorLiveData liveData) {
        super(2);
        this.$liveData = liveData;
    }

    /**
     * errorMsg must be a String or null, and code a Number. A null code throws, and 3.9 becomes 3.
     */
    @Override
    public Object a(Object errorMsg, Object code) {
        emitError((String) errorMsg, ((Number) code).intValue());
        return m.a;
    }

    public final void emitError(String errorMsg, int i) {
        this.$liveData.b(ArchData.Companion.error(errorMsg, i));
    }
}
