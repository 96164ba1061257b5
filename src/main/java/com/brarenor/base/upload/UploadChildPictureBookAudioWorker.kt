/*
 * Uploads one local file to object storage in the background under WorkManager, using the key,
 * local path and file type that enqueue writes into the input data. doWork fetches an upload token
 * for the type and key, hands the token to QiniuUploader, then blocks on a CountDownLatch. It
 * wakes when the token request fails or the upload reports its end. The callbacks share a
 * BooleanRef with doWork, which returns retry unless the upload reported success. Missing input,
 * or a file that no longer exists, ends the work as success, so it is never retried.
 */
package com.brarenor.base.upload

import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.brarenor.base.api.UploadTokenRepository
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.httpserver.ApiRequester
import com.brarenor.httpserver.ApiResult
import com.brarenor.httpserver.JsonDataConverter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class UploadChildPictureBookAudioWorker(context: Context, wp: WorkerParameters) :
    Worker(context, wp) {

    override fun doWork(): Result {
        // These keys must match the names enqueue uses in its Data builder.
        val key = inputData.getString("key")
        val localPath = inputData.getString("localPath")
        val fileType = inputData.getString("fileType")
        if (TextUtils.isEmpty(key)) {
            return Result.success()
        }
        if (TextUtils.isEmpty(localPath)) {
            return Result.success()
        }
        if (TextUtils.isEmpty(fileType)) {
            return Result.success()
        }
        // valueOf throws if the name matches no constant; enqueue stores fileType.name, so the
        // value read back here matches.
        val type = UploadFileType.valueOf(fileType!!)
        if (!File(localPath).exists()) {
            return Result.success()
        }
        Logger.log(
            6, "Log2File",
            "后台处理文件上传 fileType=$type, key=$key, localPath=$localPath", null
        )
        // Only one count-down is needed: either the token error callback or the upload's final
        // progress value, whichever comes first, releases await below.
        val countDownLatch = CountDownLatch(1)
        val isSuccess = Ref.BooleanRef()
        ApiObserverKt.observe(ApiRequester.instance.request(UploadTokenRepository.instance.fetchUploadToken(type, key!!), UploadTokenParser()),
            { uploadToken ->
                uploadWithToken(
                    localPath,
                    key,
                    isSuccess,
                    countDownLatch,
                    uploadToken
                )
            }, { _, _ -> countDownLatch.countDown() })
        countDownLatch.await()
        // A failed token request never sets the flag, so it stays false (its default) and the work
        // is retried.
        return if (isSuccess.element) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    private fun uploadWithToken(
        localPath: String?,
        key: String?,
        isSuccess: Ref.BooleanRef,
        countDownLatch: CountDownLatch,
        token: UploadToken
    ) {
        QiniuUploader.INSTANCE
            .upload(localPath!!, token.token, key!!) { progress ->
                when (progress) {
                    // The uploader reports failure as Int.MIN_VALUE and success as Int.MAX_VALUE;
                    // any other value is progress and is ignored, so the latch drops only once the
                    // upload ends.
                    Int.MIN_VALUE -> {
                        isSuccess.element = false
                        countDownLatch.countDown()
                    }

                    Int.MAX_VALUE -> {
                        isSuccess.element = true
                        countDownLatch.countDown()
                    }
                }
            }
    }

    companion object {
        /**
         * Queues the upload of a recorded answer to [key], the full object key
         * (QiniuUploader.getObjectKey(fileType, name)); retried until it is uploaded.
         */
        fun enqueue(context: Context, localPath: String, fileType: UploadFileType, key: String) =
            WorkManager.getInstance(context).enqueue(
                OneTimeWorkRequest.Builder(UploadChildPictureBookAudioWorker::class.java)
                    .setInputData(Data.Builder().putString("key", key).putString("localPath", localPath)
                        .putString("fileType", fileType.name).build()).build()
            )
    }

    /**
     * Builds an UploadToken from the response's data object with Gson; a parse exception is not
     * rethrown but becomes an ApiResult built with true and a parse-failure message.
     */
    private class UploadTokenParser : JsonDataConverter<UploadToken>() {
        override fun convertObject(dataJson: JsonObject): ApiResult<UploadToken> {
            return try {
                ApiResult(Gson().fromJson(dataJson, UploadToken::class.java))
            } catch (e: Exception) {
                ApiResult(true, "数据解析失败")
            }
        }
    }
}
