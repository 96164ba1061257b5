/*
 * Kotlin two-argument callback that runs when fetching the upload token fails. It posts a fixed
 * failure message with Integer.MIN_VALUE into the avatar upload result, which is the same failure
 * state the progress callback uses.
 */
package com.brarenor.user.viewmodel;

import androidx.lifecycle.MediatorLiveData;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;

final class UploadTokenErrorHandler extends Lambda implements Function2 {
    final MediatorLiveData result;

    UploadTokenErrorHandler(MediatorLiveData result) {
        // super(2) declares an arity of two, matching Function2.
        super(2);
        this.result = result;
    }

    @Override
    public Object invoke(Object errorMsg, Object code) {
        onUploadTokenError((String) errorMsg, ((Number) code).intValue());
        return Unit.INSTANCE;
    }

    public final void onUploadTokenError(String errorMsg, int code) {
        this.result.setValue(new Pair<>("获取文件上传token失败", Integer.MIN_VALUE));
    }
}
