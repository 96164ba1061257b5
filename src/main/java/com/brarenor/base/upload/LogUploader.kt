package com.brarenor.base.upload

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.brarenor.base.api.UploadTokenRepository
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.httpserver.ApiRequester
import com.orhanobut.hawk.Hawk
import io.reactivex.functions.Consumer
import org.joda.time.DateTime
import java.io.File

/**
 * Sends log files to the upload host under YJR_LOG (files.example/enjoy/app/prod/children/debug/log/...).
 * The app's log of a day is the file <filesDir>/log/<yyyy-MM-dd>.csv.
 */
object LogUploader {
    private const val FILE_HOST = "https://files.example/"

    fun logFile(context: Context, date: String): File = File(File(context.filesDir, "log"), "$date.csv")

    /**
     * Sends today's log as <childId>/<date>__<time>.csv. [callback] gets the signed-in child's id
     * and (true, the file's address) once it is uploaded, or (false, why not).
     */
    fun upload(act: FragmentActivity, callback: (Long?, Pair<Boolean, String>) -> Unit) {
        val childId = Hawk.get<Long>("currentLoginChildId")
        val date = DateTime.now().toString("yyyy-MM-dd")
        val file = logFile(act, date)
        if (!file.exists()) {
            callback(childId, Pair(false, "没有日志文件"))
            return
        }
        upload(file.absolutePath, UploadFileType.YJR_LOG, { result ->
            when (result.first) {
                Int.MAX_VALUE -> callback(childId, Pair(true, result.second))
                Int.MIN_VALUE -> callback(childId, Pair(false, result.second))
            }
        }, childId.toString() + "/" + date + "__" + DateTime.now().toString("yyyy-MM-dd_HH-mm-ss_SSS") + ".csv")
    }

    /**
     * Fetches a token for [name] and uploads [path] under it. [progress] gets (percent, ""), then
     * (Int.MAX_VALUE, the file's address) or (Int.MIN_VALUE, the error).
     */
    fun upload(path: String, type: UploadFileType, progress: (Pair<Int, String>) -> Unit, name: String) {
        val key = QiniuUploader.INSTANCE.getObjectKey(type, name)
        ApiObserverKt.observe(
            ApiRequester.INSTANCE.request(UploadTokenRepository.instance.fetchUploadToken(type, key), UploadTokenParser()),
            Consumer<UploadToken> { token ->
                QiniuUploader.INSTANCE.upload(path, token.token, key) { percent ->
                    when (percent) {
                        Int.MAX_VALUE -> progress(Pair(percent, FILE_HOST + key))
                        Int.MIN_VALUE -> progress(Pair(percent, "上传失败"))
                        else -> progress(Pair(percent, ""))
                    }
                }
            },
            { message, _ -> progress(Pair(Int.MIN_VALUE, message)) })
    }
}
