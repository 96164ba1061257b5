/*
 * Runs an upload in two steps: it asks UploadTokenRepository for a Qiniu token for the object key,
 * then, once the token arrives, hands the file to QiniuUploader. Every outcome reaches one result
 * function as a Pair of Integer and String. That is (percent, "") while sending,
 * (Integer.MAX_VALUE, the token's key) on success, and (Integer.MIN_VALUE, a message) when either
 * the token request or the upload fails. The uploadFile overloads wrap that function around a new
 * MediatorLiveData, and the overloads without a name use the current time to the millisecond.
 */
package com.brarenor.base.upload;

import androidx.lifecycle.MediatorLiveData;

import com.brarenor.base.api.UploadTokenRepository;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.NetWrapper;
import com.brarenor.httpserver.ApiObserverKt;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;

/**
 * 上传文件仓库
 */
public final class UploadRepository extends NetWrapper {
    private UploadRepository() {
    }

    public static final UploadRepository INSTANCE = new UploadRepository();

    public final MediatorLiveData<ArchData<Pair<Integer, String>>> uploadFile(String localPath, UploadFileType fileType) {
        Intrinsics.checkParameterIsNotNull(localPath, "localPath");
        Intrinsics.checkParameterIsNotNull(fileType, "fileType");
        // Millisecond precision only: two uploads of one type started within the same millisecond
        // get the same object key.
        String startUploadTime = org.joda.time.DateTime.now().toString("yyyy-MM-dd_HH-mm-ss_SSS");
        Intrinsics.checkExpressionValueIsNotNull(startUploadTime, "startUploadTime");
        return uploadFile(localPath, fileType, startUploadTime);
    }

    /**
     * The same with the name under the type's directory chosen by the caller instead of the time.
     */
    public final MediatorLiveData<ArchData<Pair<Integer, String>>> uploadFile(String localPath, UploadFileType fileType, String startUploadTime) {
        // A fresh LiveData per call keeps each upload's reports apart; it holds only the latest
        // value, so an observer that attaches late sees the last report, not every percentage.
        final MediatorLiveData<ArchData<Pair<Integer, String>>> liveData = new MediatorLiveData<>();
        // Qiniu reports and the token answer both arrive on the main thread, where setValue belongs.
        upload(localPath, fileType, result -> {
            liveData.setValue(new ArchData<>(result));
            return Unit.INSTANCE;
        }, startUploadTime);
        return liveData;
    }

    /**
     * The same upload with the results handed to result, under a time-stamped name.
     */
    public final void upload(String localPath, UploadFileType fileType,
                             kotlin.jvm.functions.Function1<? super Pair<Integer, String>, Unit> result) {
        upload(localPath, fileType, result, org.joda.time.DateTime.now().toString("yyyy-MM-dd_HH-mm-ss_SSS"));
    }

    /**
     * The same upload with the results handed to result, for callers without a LiveData observer
     * (services, workers, views). The object key is the type's directory plus startUploadTime, which
     * may be any name the caller chooses, e.g. "101/2024-01-02__....csv".
     */
    public final void upload(String localPath, UploadFileType fileType,
                             kotlin.jvm.functions.Function1<? super Pair<Integer, String>, Unit> result, String startUploadTime) {
        Intrinsics.checkParameterIsNotNull(localPath, "localPath");
        Intrinsics.checkParameterIsNotNull(fileType, "fileType");
        Intrinsics.checkParameterIsNotNull(startUploadTime, "startUploadTime");
        // The object key is computed here for the token request and again in startUpload from the
        // same fileType and startUploadTime; getObjectKey is deterministic, so both agree, while
        // changing only one of the two calls would make them differ.
        ApiObserverKt.observe(NetWrapper.netDataWrapper$default(this, UploadTokenRepository.instance.fetchUploadToken(fileType, QiniuUploader.INSTANCE.getObjectKey(fileType, startUploadTime)),
                new UploadTokenParser(), null, 4, null),
                new UploadSuccessCallback<>(result, localPath, fileType, startUploadTime),
                new UploadErrorCallback(result));
    }

    /**
     * Converts the data object of the token response into an UploadToken with Gson.
     */
    public static final class UploadTokenParser extends JsonDataConverter<UploadToken> {

        UploadTokenParser() {
        }

        @Override
        public ApiResult<UploadToken> convertObject(com.google.gson.JsonObject dataJson) {
            Intrinsics.checkParameterIsNotNull(dataJson, "dataJson");
            ApiResult<UploadToken> result;
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                com.google.gson.JsonElement jsonElement = dataJson;
                result = new ApiResult<>(gson.fromJson(jsonElement, UploadToken.class));
            } catch (Exception e) {
                result = new ApiResult<>(true, "数据解析失败", 0, 4, null);
            }
            return result;
        }
    }

    static final class UploadErrorCallback extends Lambda
            implements kotlin.jvm.functions.Function2 {
        final kotlin.jvm.functions.Function1 liveData;

        @Override
        public Object invoke(Object errorMsg, Object errorCode) {
            // errorCode is dropped, so the caller sees only Integer.MIN_VALUE with the message,
            // the same shape as a failed upload.
            onError((String) errorMsg, ((Number) errorCode).intValue());
            return Unit.INSTANCE;
        }

        public final void onError(String errorMsg, int errorCode) {
            Intrinsics.checkParameterIsNotNull(errorMsg, "errorMsg");
            liveData.invoke(new Pair(Integer.MIN_VALUE, errorMsg));
        }

        UploadErrorCallback(kotlin.jvm.functions.Function1 liveData) {
            super(2);
            this.liveData = liveData;
        }
    }

    /**
     * Runs on a successful token response and starts the actual upload with the path, type and
     * name captured when upload was called.
     */
    static final class UploadSuccessCallback<T> implements io.reactivex.functions.Consumer {
        final kotlin.jvm.functions.Function1 liveData;
        final String localPath;
        final UploadFileType fileType;
        final String startUploadTime;

        public final void onSuccess(UploadToken uploadToken) {
            UploadRepository repository = UploadRepository.INSTANCE;
            kotlin.jvm.functions.Function1 liveData = this.liveData;

            // A null token makes checkExpressionValueIsNotNull throw before any upload starts.
            Intrinsics.checkExpressionValueIsNotNull((Object) uploadToken, "it");
            String str = this.localPath;
            UploadFileType uploadFileType = this.fileType;
            String str2 = this.startUploadTime;
            Intrinsics.checkExpressionValueIsNotNull((Object) str2, "startUploadTime");
            repository.startUpload(liveData, uploadToken, str, uploadFileType, str2);
        }

        UploadSuccessCallback(kotlin.jvm.functions.Function1 liveData, String str, UploadFileType uploadFileType, String str2) {
            this.liveData = liveData;
            this.localPath = str;
            this.fileType = uploadFileType;
            this.startUploadTime = str2;
        }

        @Override
        public void accept(Object obj) {
            onSuccess((UploadToken) obj);
        }
    }

    static final class UploadProgressCallback extends Lambda
            implements kotlin.jvm.functions.Function1 {
        final kotlin.jvm.functions.Function1 liveData;
        final UploadToken token;

        /**
         * Integer.MAX_VALUE 表示上传成功, Integer.MIN_VALUE 表示上传失败, 其余为进度
         */
        public final void onProgress(int progress) {
            if (progress == Integer.MAX_VALUE) {
                // On success the reported key comes from the token answer, not from getObjectKey.
                liveData.invoke(new Pair(Integer.MAX_VALUE, token.getKey()));
            } else if (progress == Integer.MIN_VALUE) {
                // The Qiniu ResponseInfo is only logged by QiniuUploader; the caller gets the
                // fixed message 上传失败.
                liveData.invoke(new Pair(Integer.MIN_VALUE, "上传失败"));
            } else {
                // Ordinary progress from 0 to 100 with an empty string; e.g. 37 becomes Pair(37,
                // "").
                liveData.invoke(new Pair(progress, ""));
            }
        }

        UploadProgressCallback(kotlin.jvm.functions.Function1 liveData, UploadToken uploadToken) {
            super(1);
            this.liveData = liveData;
            this.token = uploadToken;
        }

        @Override
        public Object invoke(Object obj) {
            onProgress(((Number) obj).intValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Reached only from UploadSuccessCallback, once the token has arrived.
     */
    private final void startUpload(kotlin.jvm.functions.Function1 liveData, UploadToken token,
                                   String localPath,
                                   UploadFileType fileType, String startUploadTime) {
        QiniuUploader.INSTANCE
                .upload(localPath, token.getToken(), QiniuUploader.INSTANCE
                        .getObjectKey(fileType, startUploadTime), new UploadProgressCallback(liveData, token));
    }
}
