/*
 * Background service that drives queued file uploads. Each start command loads pending entries
 * from the database and requests an upload token for each one. When a token arrives, the entry is
 * marked in progress and handed to UploadStarter, and token failures go to TokenErrorLogger. The
 * work is chained through Rx sources and consumers, and the service itself keeps no state.
 */
package com.brarenor.base.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brarenor.base.helper.RxSubscribeKt;
import com.brarenor.base.api.UploadTokenRepository;
import com.brarenor.database.entity.QiniuUploadEntity;
import com.brarenor.httpserver.ApiObserverKt;
import com.brarenor.httpserver.ApiRequester;

import java.util.List;

public final class UploadFileService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        uploadPendingFiles();
        // START_STICKY asks the system to recreate the service after it is killed, which reruns
        // this scan; the intent is never read, so a null intent on restart does no harm.
        return START_STICKY;
    }

    private void uploadPendingFiles() {
        RxSubscribeKt.subscribeOnIo(PendingUploadSource.INSTANCE, new io.reactivex.functions.Consumer<List<? extends QiniuUploadEntity>>() {
            @Override
            public final void accept(List<? extends QiniuUploadEntity> list) {
                // Each entry gets its own token request; entries are marked in progress only once
                // their token arrives, not when they are listed here.
                for (QiniuUploadEntity upload : list) {
                    requestToken(upload);
                }
            }
        });
    }

    private void requestToken(final QiniuUploadEntity upload) {
        ApiObserverKt.subscribeApi(
                ApiRequester.INSTANCE.request(
                        UploadTokenRepository.instance.fetchUploadToken(UploadFileType.valueOf(upload.uploadType), upload.qiniuPath),
                        new UploadTokenParser()),
                new io.reactivex.functions.Consumer<UploadToken>() {
                    @Override
                    public final void accept(UploadToken token) {
                        startUpload(upload, token.getToken());
                    }
                },
                TokenErrorLogger.INSTANCE
        );
    }

    private void startUpload(final QiniuUploadEntity upload, final String token) {
        RxSubscribeKt.subscribeOnIo(new MarkUploadingSource<>(upload), new UploadStarter<>(upload, token));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start the service.
        return null;
    }
}
