package com.brarenor.base.upload;

import androidx.lifecycle.n;

import com.brarenor.base.api.UploadTokenRepository;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.NetWrapper;
import com.brarenor.httpserver.ApiObserverKt;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;

import d.d.b.j;
import d.d.b.k;
import d.g_2;
import d.m;

/**
 * 上传文件仓库
 */
public final class UploadRepository extends NetWrapper {
    private UploadRepository() {
    }

    public static final UploadRepository INSTANCE = new UploadRepository();

    /**
     * Returns at once. Results arrive later as (code, text) pairs: a percentage with empty text
     * while uploading, Integer.MAX_VALUE with the object key on success, or Integer.MIN_VALUE with
     * a message on any failure.
     */
    public final n<ArchData<g_2<Integer, String>>> uploadFile(String localPath, UploadFileType fileType) {
        j.b(localPath, "localPath");
        j.b(fileType, "fileType");
        n<ArchData<g_2<Integer, String>>> liveData = new n<>();
        // The timestamp is taken once and reused. The key sent with the token request and the key
        // used for the upload are both built from it, so they always match.
        String startUploadTime = org.a.a.b_2.t_().a("yyyy-MM-dd_HH-mm-ss_SSS");
        j.a(startUploadTime, "startUploadTime");

        // The file upload starts only in the success callback, after a token arrives. If the token
        // request fails, only the error callback runs and nothing is uploaded.
        ApiObserverKt.observe(NetWrapper.netDataWrapper$default(this, UploadTokenRepository.instance.fetchUploadToken(fileType, QiniuUploader.INSTANCE.getObjectKey(fileType, startUploadTime)),
                new UploadTokenParser(), null, 4, null),
                new UploadSuccessCallback<>(liveData, localPath, fileType, startUploadTime),
                new UploadErrorCallback(liveData));
        return liveData;
    }

    public static final class UploadTokenParser extends JsonDataConverter<UploadToken> {

        UploadTokenParser() {
        }

        @Override
        public ApiResult<UploadToken> convertObject(com.google.gson.m dataJson) {
            j.b(dataJson, "dataJson");
            ApiResult<UploadToken> result;
            try {
                com.google.gson.e_2 gson = new com.google.gson.e_2();
                com.google.gson.j jsonElement = dataJson;
                result = new ApiResult<>(gson.a(jsonElement, UploadToken.class));
            } catch (Exception e) {
                // A token that cannot be parsed becomes a result carrying a message instead of an
                // exception.
                result = new ApiResult<>(true, "数据解析失败", 0, 4, null);
            }
            return result;
        }
    }

    static final class UploadErrorCallback extends k
            implements d.d.a.c_2 {
        final n liveData;

        @Override
        public Object a(Object errorMsg, Object errorCode) {
            onError((String) errorMsg, ((Number) errorCode).intValue());
            return m.a;
        }

        public final void onError(String errorMsg, int errorCode) {
            j.b(errorMsg, "errorMsg");
            // A token error uses the same Integer.MIN_VALUE code as a failed upload, with the
            // server's message as text, so observers need only one failure check.
            liveData.b(new ArchData(new g_2(Integer.MIN_VALUE, errorMsg)));
        }

        UploadErrorCallback(n liveData) {
            super(2);
            this.liveData = liveData;
        }
    }

    static final class UploadSuccessCallback<T> implements c.a.d.d_2 {
        final n liveData;
        final String localPath;
        final UploadFileType fileType;
        final String startUploadTime;

        public final void onSuccess(UploadToken uploadToken) {
            UploadRepository repository = UploadRepository.INSTANCE;
            n liveData = this.liveData;

            j.a((Object) uploadToken, "it");
            String str = this.localPath;
            UploadFileType uploadFileType = this.fileType;
            String str2 = this.startUploadTime;
            j.a((Object) str2, "startUploadTime");
            repository.startUpload(liveData, uploadToken, str, uploadFileType, str2);
        }

        UploadSuccessCallback(n liveData, String str, UploadFileType uploadFileType, String str2) {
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

    static final class UploadProgressCallback extends k
            implements d.d.a.b_2 {
        final n liveData;
        final UploadToken token;

        /**
         * Integer.MAX_VALUE 表示上传成功, Integer.MIN_VALUE 表示上传失败, 其余为进度
         */
        public final void onProgress(int progress) {
            if (progress == Integer.MAX_VALUE) {
                // On success the text is the token's key, not the local path. Callers store this
                // value.
                liveData.b(new ArchData(new g_2(Integer.MAX_VALUE, token.getKey())));
            } else if (progress == Integer.MIN_VALUE) {
                liveData.b(new ArchData(new g_2(Integer.MIN_VALUE, "上传失败")));
            } else {
                liveData.b(new ArchData(new g_2(progress, "")));
            }
        }

        UploadProgressCallback(n liveData, UploadToken uploadToken) {
            super(1);
            this.liveData = liveData;
            this.token = uploadToken;
        }

        @Override
        public Object a(Object obj) {
            onProgress(((Number) obj).intValue());
            return m.a;
        }
    }

    /**
     * The object key is rebuilt from the same fileType and timestamp as in uploadFile, so it
     * equals the key the token was requested for.
     */
    private final void startUpload(n<ArchData<g_2<Integer, String>>> liveData, UploadToken token,
                                   String localPath,
                                   UploadFileType fileType, String startUploadTime) {
        QiniuUploader.INSTANCE
                .upload(localPath, token.getToken(), QiniuUploader.INSTANCE
                        .getObjectKey(fileType, startUploadTime), new UploadProgressCallback(liveData, token));
    }
}
