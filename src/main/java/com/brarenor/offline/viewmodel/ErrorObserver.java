/*
 * Error callback that wraps an (errorMsg, code) pair in ArchData.error and sets it on the
 * MediatorLiveData given at construction. Failures therefore reach the same LiveData as results.
 */
package com.brarenor.offline.viewmodel;

import androidx.lifecycle.MediatorLiveData;

import com.brarenor.base.data.ArchData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ErrorObserver extends Lambda implements Function2 {
    final MediatorLiveData result;

    public final void onError(String errorMsg, int code) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(errorMsg, "errorMsg");
        result.setValue(ArchData.Companion.error(errorMsg, code));
    }

    @Override
    public Object invoke(Object errorMsg, Object code) {
        // The code arrives boxed as a Number and is narrowed to int.
        this.onError((String)errorMsg, ((Number)code).intValue());
        return Unit.INSTANCE;
    }

    ErrorObserver(MediatorLiveData result) {
        super(2);
        this.result = result;
    }
}
