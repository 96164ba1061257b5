package com.brarenor.base.download

import com.c.b.f_2
import com.liulishuo.filedownloader.a_2
import com.liulishuo.filedownloader.m
import com.brarenor.base.helper.md5
import com.brarenor.database.AppDatabase
import com.brarenor.database.entity.DownloadEntity
import kotlin.concurrent.thread

class UrlDownloadListener(val url: String): m() {

    override fun c(task: a_2?) {
        f_2.b("download completed task=$task,task.filename=${task?.h()}")
        val entity = DownloadEntity(url.md5(), url, task?.h())
        // The insert runs on a background thread, so 100 may be dispatched before getLocalPath can
        // find the record.
        thread {
            AppDatabase.instance.downloadDao().insert(entity)
        }
        DownloadManager.dispatchProgress(url, 100, task?.h()!!)
        super.c(task)
    }

    override fun b(task: a_2?, soFarBytes: Int, totalBytes: Int) {
        super.b(task, soFarBytes, totalBytes)
        // Capped at 99 so that 100 comes only from completion. A zero total gives 99 or 0 instead
        // of throwing.
        var p: Int = (soFarBytes.toFloat() / totalBytes * 100).toInt()
        if (p > 99) p = 99
        f_2.b("soFarBytes=$soFarBytes,totalBytes=$totalBytes,p=$p")
        DownloadManager.dispatchProgress(url, p, "")
    }
}
