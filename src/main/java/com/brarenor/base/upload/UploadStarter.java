/*
 * Consumer that runs once an upload has been marked in progress. It starts sending the entity's
 * local file to its remote path with the fetched token and watches the progress callback for two
 * sentinel values. On failure it saves the entity with type 0, and on success with type 2, each
 * time on a new thread. Other progress values are ignored.
 */
package com.brarenor.base.upload;

import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.QiniuUploadEntity;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class UploadStarter<T> implements io.reactivex.functions.Consumer<String> {
    final String token;
    final QiniuUploadEntity upload;

    UploadStarter(QiniuUploadEntity upload, String token) {
        this.upload = upload;
        this.token = token;
    }

    @Override
    final public void accept(String result) {
        // The emitted string is ignored and only signals that the type-1 write has finished; the
        // arguments are the local path, the token, the remote path and the progress callback.
        QiniuUploader.INSTANCE.upload(upload.waitUploadPath, token, upload.qiniuPath, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                onProgress(integer.intValue());
                return Unit.INSTANCE;
            }

            // Integer.MIN_VALUE marks a failed upload, Integer.MAX_VALUE a finished one
            public final void onProgress(int progress) {
                switch (progress) {
                    case Integer.MIN_VALUE:
                        com.orhanobut.logger.Logger.d("上传文件失败 upload=" + UploadStarter.this.upload);
                        // Kotlin's thread(start = true, isDaemon = false, no class loader, no
                        // name, priority -1 for the default) starts the database write at once,
                        // away from whichever thread delivers progress.
                        ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                markWaiting();
                                return Unit.INSTANCE;
                            }

                            public final void markWaiting() {
                                // A failure is only logged and saved here; nothing in this class
                                // retries it.
                                UploadStarter.this.upload.type = 0;
                                AppDatabase.instance.qiniuUploadDao().update(UploadStarter.this.upload);
                            }
                        });
                        return;
                    case Integer.MAX_VALUE:
                        ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                markUploaded();
                                return Unit.INSTANCE;
                            }

                            public final void markUploaded() {
                                UploadStarter.this.upload.type = 2;
                                AppDatabase.instance.qiniuUploadDao().update(UploadStarter.this.upload);
                            }
                        });
                        return;
                    // Ordinary progress values are neither shown nor stored.
                    default:
                        return;
                }
            }
        });
    }
}
