package com.brarenor.base.upload;

import c.a.h_2;
import c.a.i_2;

import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.QiniuUploadEntity;

final class MarkUploadingSource<T> implements i_2<String> {
    final QiniuUploadEntity upload;

    MarkUploadingSource(QiniuUploadEntity upload) {
        this.upload = upload;
    }

    @Override
     final public void a(h_2<String> it) {
        // Type 1 is saved before the upload starts. UploadStarter later sets 0 or 2 on this same
        // object.
        upload.type = 1;
        AppDatabase.INSTANCE.uploadDao().update(upload);
        // Emitted only after update returns; the value itself is unused.
        it.a("");
    }
}
