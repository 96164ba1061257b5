/*
 * Uploads a local file to Qiniu storage under an object key built from an UploadFileType
 * directory, and reports to one caller function. One UploadManager is built lazily on first use
 * and shared by every upload. upload wraps the caller's function in both a progress handler and a
 * completion handler. The function therefore receives whole percentages while sending, then one
 * sentinel: Integer.MAX_VALUE on success or Integer.MIN_VALUE on failure. UploadRepository calls
 * getObjectKey both for the token request and for the upload, so both use one key.
 */
package com.brarenor.base.upload;

import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

import org.json.JSONObject;

public final class QiniuUploader {
    private QiniuUploader() {
    }

    public static final QiniuUploader INSTANCE = new QiniuUploader();
    private static final kotlin.reflect.KProperty[] uploadManagerProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(
            QiniuUploader.class), "uploadManager",
            "getUploadManager()Lcom/qiniu/android/storage/UploadManager;"))};
    /**
     * kotlin.LazyKt.lazy defaults to synchronized initialisation, so the factory runs at most
     * once; HostSetting.standIn() is read only on the first upload, and later changes to it are
     * not picked up.
     */
    private static final kotlin.Lazy uploadManagerLazy = kotlin.LazyKt.lazy(UploadManagerFactory.INSTANCE);

    static final class UploadManagerFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final UploadManagerFactory INSTANCE = new UploadManagerFactory();

        UploadManagerFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return createUploadManager();
        }

        /**
         * okhttp3.HttpUrl.get throws IllegalArgumentException if HostSetting.standIn() returns a
         * string that is not a valid http or https URL, and that failure surfaces from the lazy
         * initialisation on the first upload.
         */
        public final UploadManager createUploadManager() {
            // With the backend setting on, uploads go to the stand-in (HostSetting) instead of the
            // upload service's zones.
            okhttp3.HttpUrl standIn = com.brarenor.httpserver.HostSetting.standIn() != null ? okhttp3.HttpUrl.get(com.brarenor.httpserver.HostSetting.standIn()) : null;
            com.qiniu.android.storage.Configuration config = new com.qiniu.android.storage.Configuration.Builder()
                    .zone(standIn != null ? new com.qiniu.android.common.FixedZone(new String[]{standIn.host() + ":" + standIn.port()}) : com.qiniu.android.common.AutoZone.autoZone)
                    .useHttps(standIn != null && standIn.isHttps())
                    .build();
            return new UploadManager(config);
        }
    }

    private UploadManager getUploadManager() {
        return (UploadManager) uploadManagerLazy.getValue();
    }

    public final String getObjectKey(UploadFileType fileType, String key) {
        Intrinsics.checkParameterIsNotNull(fileType, "fileType");
        Intrinsics.checkParameterIsNotNull(key, "key");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("enjoy/app");
        stringBuilder.append("/prod");
        stringBuilder.append(fileType.getDirectory());
        // A slash is inserted only when key lacks one, so USER_AVATAR with "a.jpg" or with
        // "/a.jpg" both give enjoy/app/prod/user/avatar/a.jpg, and an empty key gives a key ending
        // in "/".
        if (!kotlin.text.StringsKt.startsWith(key, "/", false)) {
            stringBuilder.append("/");
        }
        stringBuilder.append(key);
        String sb = stringBuilder.toString();
        Intrinsics.checkExpressionValueIsNotNull((Object) sb, "stringBuilder.toString()");
        return sb;
    }

    public final void upload(String localFilePath, String token, String serverPath,
                             kotlin.jvm.functions.Function1<? super Integer, Unit> progress) {
        Intrinsics.checkParameterIsNotNull(localFilePath, "localFilePath");
        Intrinsics.checkParameterIsNotNull(token, "token");
        Intrinsics.checkParameterIsNotNull(serverPath, "serverPath");
        Intrinsics.checkParameterIsNotNull(progress, "progress");
        // serverPath becomes the object key; no cancellation signal is passed, so an upload
        // started here cannot be cancelled through this call.
        getUploadManager().put(localFilePath, serverPath, token, new QiniuCompletionHandler(progress),
                new UploadOptions(null, null, false, new QiniuProgressHandler(progress), (UpCancellationSignal) null));
    }

    static final class QiniuProgressHandler implements UpProgressHandler {
        final kotlin.jvm.functions.Function1 progress;

        @Override
        public final void progress(String key, double percent) {
            kotlin.jvm.functions.Function1 progress = this.progress;
            double d = (double) 100;
            Double.isNaN(d);
            // percent is the fraction done, from 0 to 1; e.g. 0.375 gives (int) 37.5 = 37, so this
            // handler only ever passes 0 to 100 and never the two sentinels.
            progress.invoke(Integer.valueOf((int) (d * percent)));
        }

        QiniuProgressHandler(kotlin.jvm.functions.Function1 b2) {
            this.progress = b2;
        }
    }

    static final class QiniuCompletionHandler implements UpCompletionHandler {
        final kotlin.jvm.functions.Function1 progress;

        @Override
        public final void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject res) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("key=");
            stringBuilder.append(key);
            stringBuilder.append(", info=");
            stringBuilder.append(info);
            stringBuilder.append(", res=");
            stringBuilder.append(res);
            stringBuilder.append(", isOK=");
            // The outcome is logged first, so a null info is still logged before the
            // NullPointerException thrown below.
            stringBuilder.append(info != null ? Boolean.valueOf(info.isOK()) : null);
            com.orhanobut.logger.Logger.d(stringBuilder.toString(), new Object[0]);
            kotlin.jvm.functions.Function1 callback = progress;
            if (info == null) {
                Intrinsics.throwNpe();
            }
            // The sentinels lie outside 0 to 100, so UploadRepository's UploadProgressCallback can
            // tell completion from progress on the same function.
            int i = info.isOK() ? Integer.MAX_VALUE : Integer.MIN_VALUE;
            callback.invoke(Integer.valueOf(i));
        }

        QiniuCompletionHandler(kotlin.jvm.functions.Function1 b2) {
            this.progress = b2;
        }
    }
}
