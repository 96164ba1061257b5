/*
 * Reads the upload DAO's pending uploads and emits them as one list; UploadFileService subscribes
 * to the shared INSTANCE to begin each upload round.
 */
package com.brarenor.base.upload;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.QiniuUploadEntity;

import java.util.List;

final class PendingUploadSource<T> implements ObservableOnSubscribe<List<QiniuUploadEntity>> {
    public static final PendingUploadSource INSTANCE = new PendingUploadSource();

    @Override
     final public void subscribe(ObservableEmitter<List<QiniuUploadEntity>> it) {
        // Emits exactly one list and never calls onComplete; an empty list just gives the consumer
        // nothing to loop over.
        it.onNext(AppDatabase.instance.qiniuUploadDao().getPendingUploads());
    }
}
