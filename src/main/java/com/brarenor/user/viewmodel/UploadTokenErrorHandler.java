package com.brarenor.user.viewmodel;

import android.arch.lifecycle.MediatorLiveData;

import f.d.a.c_2;
import f.d.b.j_2;
import f.e_2;
import f.k_2;

final class UploadTokenErrorHandler extends j_2 implements c_2 {
    final MediatorLiveData result;

    UploadTokenErrorHandler(MediatorLiveData result) {
        super(2);
        this.result = result;
    }

    @Override
    public Object a(Object errorMsg, Object code) {
        onUploadTokenError((String) errorMsg, ((Number) code).intValue());
        return k_2.a;
    }

    /**
     * The server message and code are discarded. The caller only gets a fixed message with
     * Integer.MIN_VALUE, the same failure marker the upload callback uses.
     */
    public final void onUploadTokenError(String errorMsg, int code) {
        this.result.setValue(new e_2<>("获取文件上传token失败", Integer.MIN_VALUE));
    }
}
