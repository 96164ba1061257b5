package com.brarenor.base.upload;

import com.d.a.e.g_2;
import com.d.a.e.h_2;
import com.d.a.e.i;
import com.d.a.e.k;
import com.d.a.e.l;

import d.d.b.j;
import d.d.b.n;
import d.d.b.p;
import d.m;

import org.json.JSONObject;

public final class QiniuUploader {
    private QiniuUploader() {
    }

    public static final QiniuUploader INSTANCE = new QiniuUploader();
    private static final d.f.e_2[] uploadManagerProperties = {p.a(new n(p.a(
            QiniuUploader.class), "uploadManager",
            "getUploadManager()Lcom/qiniu/android/storage/UploadManager;"))};
    /**
     * The upload manager comes from UploadManagerFactory through this holder. getUploadManager
     * reads it from the holder instead of building a new one on each call.
     */
    private static final d.b_2 uploadManagerLazy = d.c_2.a(UploadManagerFactory.INSTANCE);

    static final class UploadManagerFactory extends d.d.b.k implements d.d.a.a_2 {
        public static final UploadManagerFactory INSTANCE = new UploadManagerFactory();

        UploadManagerFactory() {
            super(0);
        }

        @Override
        public Object a() {
            return createUploadManager();
        }

        public final k createUploadManager() {
            com.d.a.e.a_2 config = new com.d.a.e.a_2.a_3()
                    .a(com.d.a.b.a_2.a)
                    .a();
            return new k(config);
        }
    }

    private k getUploadManager() {
        d.b_2 lazy = uploadManagerLazy;
        return (k) lazy.a();
    }

    /**
     * The result is "enjoy/app/prod", then the directory, then a "/" only when the check on key
     * fails, then key. The same inputs always give the same string, and the token request and the
     * upload both rely on that.
     */
    public final String getObjectKey(UploadFileType fileType, String key) {
        j.b(fileType, "fileType");
        j.b(key, "key");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("enjoy/app");
        stringBuilder.append("/prod");
        stringBuilder.append(fileType.getDirectory());
        if (!d.h.f_2.a(key, "/", false, 2, null)) {
            stringBuilder.append("/");
        }
        stringBuilder.append(key);
        String sb = stringBuilder.toString();
        j.a((Object) sb, "stringBuilder.toString()");
        return sb;
    }

    /**
     * progress gets whole percentages while the upload runs. From the completion handler it then
     * gets Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    public final void upload(String localFilePath, String token, String serverPath,
                             d.d.a.b_2<? super Integer, m> progress) {
        j.b(localFilePath, "localFilePath");
        j.b(token, "token");
        j.b(serverPath, "serverPath");
        j.b(progress, "progress");
        getUploadManager().a(localFilePath, serverPath, token, new QiniuCompletionHandler(progress),
                new l(null, null, false, new QiniuProgressHandler(progress), (g_2) null));
    }

    static final class QiniuProgressHandler implements i {
        final d.d.a.b_2 progress;

        @Override
        public final void a(String key, double percent) {
            d.d.a.b_2 progress = this.progress;
            // percent is scaled by 100 and truncated by the int cast, so 0.456 gives 45 and 1.0
            // gives 100. Neither can collide with the MAX_VALUE or MIN_VALUE markers.
            double d = (double) 100;
            Double.isNaN(d);
            progress.a(Integer.valueOf((int) (d * percent)));
        }

        QiniuProgressHandler(d.d.a.b_2 b2) {
            this.progress = b2;
        }
    }

    static final class QiniuCompletionHandler implements h_2 {
        final d.d.a.b_2 progress;

        @Override
        public final void a(String key, com.d.a.d.h_2 info, JSONObject res) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("key=");
            stringBuilder.append(key);
            stringBuilder.append(", info=");
            stringBuilder.append(info);
            stringBuilder.append(", res=");
            stringBuilder.append(res);
            stringBuilder.append(", isOK=");
            stringBuilder.append(info != null ? Boolean.valueOf(info.b()) : null);
            com.c.b.f_2.a(stringBuilder.toString(), new Object[0]);
            d.d.a.b_2 callback = progress;
            if (info == null) {
                j.a();
            }
            // The same flag logged as isOK picks the marker. No key is passed here, and
            // UploadProgressCallback swaps MAX_VALUE for the token's key.
            int i = info.b() ? Integer.MAX_VALUE : Integer.MIN_VALUE;
            callback.a(Integer.valueOf(i));
        }

        QiniuCompletionHandler(d.d.a.b_2 b2) {
            this.progress = b2;
        }
    }
}
