/*
 * Runs one background download per url through WorkManager and succeeds only once the file is
 * recorded in ResourceCache. enqueue packs the url into the input data. doWork skips empty or
 * already cached urls, registers a DownloadCallback with CacheManager, starts the download and
 * blocks on a one-count latch that the callback releases.
 */
package com.brarenor.base.cache

import android.content.Context
import android.text.TextUtils
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.brarenor.base.download.CacheManager
import com.brarenor.base.download.CacheType
import com.orhanobut.logger.Logger
import java.util.concurrent.CountDownLatch

class FileDownloadWorker(
    context: Context,
    wp: WorkerParameters
) : Worker(context, wp) {

    override fun doWork(): ListenableWorker.Result {
        val url = inputData.getString("url")
        // An absent or empty url counts as success rather than failure.
        if (TextUtils.isEmpty(url)) {
            return ListenableWorker.Result.success()
        }
        //当前资源是否已经被缓存
        var localPath = ResourceCache.getCachedPath(url!!)
        if (localPath != null) {
            Logger.log(6, "YJR", "$url 已经被缓存", null)
            return ListenableWorker.Result.success()
        }

        val latch = CountDownLatch(1)
        val downloadCallback = DownloadCallback(url, latch)
        // Registration comes before the download call, so the callback is already in place for any
        // status the download reports.
        CacheManager.addCallback(url, downloadCallback)
        CacheManager.download(CacheType.CACHE_RES, url)
        // await has no timeout, so the worker thread stays blocked until the callback counts down.
        latch.await()
        // A failed download or a missing file leaves nothing cached.
        return if (ResourceCache.getCachedPath(url) != null) ListenableWorker.Result.success() else ListenableWorker.Result.failure()
    }

    companion object {
        /** Queues the download of [url] into the resource cache (ResourceCache). */
        fun enqueue(context: Context, url: String) =
            WorkManager.getInstance(context).enqueue(
                OneTimeWorkRequest.Builder(FileDownloadWorker::class.java)
                    .setInputData(Data.Builder().putString("url", url).build()).build()
            )
    }
}
