package com.brarenor.base.download

import android.os.Handler
import android.os.Looper
import com.orhanobut.logger.Logger
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.brarenor.base.helper.md5
import com.brarenor.database.AppDatabase
import com.brarenor.database.entity.DownloadEntity
import kotlin.concurrent.thread

class UrlDownloadListener(val url: String): FileDownloadSampleListener() {

    override fun completed(task: BaseDownloadTask?) {
        Logger.d("download completed task=$task,task.filename=${task?.targetFilePath}")
        val entity = DownloadEntity(url.md5(), url, task?.targetFilePath)
        // The insert runs on a background thread; 100 is dispatched back on the main thread once the
        // record is in, so getLocalPath finds it from then on.
        val path = task?.targetFilePath!!
        thread {
            AppDatabase.instance.downloadDao().insert(entity)
            Handler(Looper.getMainLooper()).post { DownloadManager.dispatchProgress(url, 100, path) }
        }
        super.completed(task)
    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        Logger.d("download error task=$task,e=$e")
        // A failed download is reported as Int.MIN_VALUE with the error text
        DownloadManager.dispatchProgress(url, Int.MIN_VALUE, e?.message ?: "")
        super.error(task, e)
    }

    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        super.progress(task, soFarBytes, totalBytes)
        // Capped at 99 so that 100 comes only from completion. A zero total gives 99 or 0 instead
        // of throwing.
        var p: Int = (soFarBytes.toFloat() / totalBytes * 100).toInt()
        if (p > 99) p = 99
        if (p < 0) p = 0
        Logger.d("soFarBytes=$soFarBytes,totalBytes=$totalBytes,p=$p")
        DownloadManager.dispatchProgress(url, p, "")
    }
}
