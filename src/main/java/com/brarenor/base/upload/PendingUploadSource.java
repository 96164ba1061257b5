package com.brarenor.base.upload;

import c.a.h_2;
import c.a.i_2;

import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.QiniuUploadEntity;

import java.util.List;

final class PendingUploadSource<T> implements i_2<List<QiniuUploadEntity>> {
    public static final PendingUploadSource INSTANCE = new PendingUploadSource();

    @Override
     final public void a(h_2<List<QiniuUploadEntity>> it) {
        // Emits the full list in one call. An empty list means no token requests are made.
        it.a(AppDatabase.INSTANCE.uploadDao().getWaitUploads());
    }
}
