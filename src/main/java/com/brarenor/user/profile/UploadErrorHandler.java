/*
 * Error callback for the upload-token request in uploadAvatar. It posts a token-failure message
 * with the Integer.MIN_VALUE code into the shared result LiveData.
 */
package com.brarenor.user.profile;

import androidx.lifecycle.MediatorLiveData;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;

final class UploadErrorHandler extends Lambda implements Function2 {
    final MediatorLiveData liveData;

    UploadErrorHandler(MediatorLiveData liveData) {
        super(2);
        this.liveData = liveData;
    }

    @Override
    public Object invoke(Object key, Object code) {
        onError((String) key, ((Number) code).intValue());
        return Unit.INSTANCE;
    }

    public final void onError(String orginKey, int errCode) {
        // Both the key and the error code are ignored, so every token failure looks the same to
        // observers.
        liveData.setValue(new Pair("获取文件上传token失败", Integer.valueOf(Integer.MIN_VALUE)));
    }
}
