/*
 * Failure callback for the user update request. It posts an error ArchData, made from the message
 * and code, to the LiveData returned by updateUser.
 */
package com.brarenor.user.profile;

import androidx.lifecycle.MutableLiveData;

import com.brarenor.base.data.ArchData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class UserUpdateErrorHandler extends Lambda implements Function2 {
    final MutableLiveData liveData;

    UserUpdateErrorHandler(MutableLiveData liveData) {
        super(2);
        this.liveData = liveData;
    }

    @Override
    public Object invoke(Object message, Object code) {
        // The code is unboxed through Number. A message that is not a String throws
        // ClassCastException.
        this.postError((String)message, ((Number)code).intValue());
        return Unit.INSTANCE;
    }

    public final void postError(String errorMsg, int code) {
        liveData.postValue(ArchData.Companion.error(errorMsg, code));
    }
}
