package com.brarenor.user.profile;

import androidx.lifecycle.n;

import d.d.a.c_2;
import d.d.b.k;
import d.g_2;
import d.m;

final class UploadErrorHandler extends k implements c_2 {
    final n liveData;

    UploadErrorHandler(n liveData) {
        super(2);
        this.liveData = liveData;
    }

    @Override
    public Object a(Object key, Object code) {
        onError((String) key, ((Number) code).intValue());
        return m.a;
    }

    /**
     * The key and error code are ignored. It always posts the token-failure message with
     * Integer.MIN_VALUE, the same code as a failed upload.
     */
    public final void onError(String orginKey, int errCode) {
        liveData.b(new g_2("获取文件上传token失败", Integer.valueOf(Integer.MIN_VALUE)));
    }
}
