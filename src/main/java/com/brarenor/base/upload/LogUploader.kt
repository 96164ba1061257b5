package com.brarenor.base.upload

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.brarenor.base.storage.PreferenceStore
import org.joda.time.DateTime
import java.io.File

/**
 * Sends the app's log of today to the upload host under YJR_LOG
 * (files.example/enjoy/app/prod/children/debug/log/...). The log of a day is the file
 * <filesDir>/log/<yyyy-MM-dd>.csv.
 */
object LogUploader {
    private const val FILE_HOST = "https://files.example/"

    fun logFile(context: Context, date: String): File = File(File(context.filesDir, "log"), "$date.csv")

    /**
     * Sends today's log as <childId>/<date>__<time>.csv. [callback] gets the signed-in child's id
     * and (true, the file's address) once it is uploaded, or (false, why not).
     */
    fun upload(act: FragmentActivity, callback: (Long?, Pair<Boolean, String>) -> Unit) {
        val childId = PreferenceStore.get<Long>("currentLoginChildId")
        val date = DateTime.now().toString("yyyy-MM-dd")
        val file = logFile(act, date)
        if (!file.exists()) {
            callback(childId, Pair(false, "没有日志文件"))
            return
        }
        UploadRepository.INSTANCE.upload(file.absolutePath, UploadFileType.YJR_LOG, { result ->
            when (result.first) {
                Int.MAX_VALUE -> callback(childId, Pair(true, FILE_HOST + result.second))
                Int.MIN_VALUE -> callback(childId, Pair(false, result.second))
            }
        }, childId.toString() + "/" + date + "__" + DateTime.now().toString("yyyy-MM-dd_HH-mm-ss_SSS") + ".csv")
    }
}
