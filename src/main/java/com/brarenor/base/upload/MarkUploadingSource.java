/*
 * Marks one queued upload as in progress (type 1) in the database, then tells the subscriber to
 * start the transfer.
 */
package com.brarenor.base.upload;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.QiniuUploadEntity;

final class MarkUploadingSource<T> implements ObservableOnSubscribe<String> {
    final QiniuUploadEntity upload;

    MarkUploadingSource(QiniuUploadEntity upload) {
        this.upload = upload;
    }

    @Override
     final public void subscribe(ObservableEmitter<String> it) {
        // The caller's entity is changed in place and saved, and the empty string emitted next
        // only signals the consumer; no onComplete follows.
        upload.type = 1;
        AppDatabase.instance.qiniuUploadDao().update(upload);
        it.onNext("");
    }
}
