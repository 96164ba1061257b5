package com.brarenor.base.cache

import com.blankj.utilcode.util.FileUtils
import com.brarenor.base.download.CacheCallback
import com.brarenor.base.download.CacheManager
import java.io.File
import java.util.concurrent.CountDownLatch

class DownloadCallback(private val targetUrl: String,
                       private val latch: CountDownLatch
) : CacheCallback {
    override fun callback(url: String, status: Int, path: String) {
        // Only this worker's url acts. A failure (Int.MIN_VALUE) ends the wait with nothing
        // cached; progress below 100 is ignored.
        if (status == Int.MIN_VALUE && url == targetUrl) {
            latch.countDown()
        }
        if (status == 100 && url == targetUrl) {
            val file = File(path)
            if(file.exists()){
                // The copy goes to cache_use under the file's grandparent directory. For example,
                // /a/b/c/f gives /a/cache_use/ plus the name from FileUtils.getFileName(file).
                val cacheType = file.parentFile.parentFile.absolutePath
                val cacheEncryptPath = "$cacheType/cache_use/" + FileUtils.getFileName(file)
                FileUtils.copy(file,File(cacheEncryptPath),null)
                ResourceCache.putCachedPath(targetUrl,cacheEncryptPath)
            }
            // The count-down comes after putCachedPath, so the waiting worker returns with the
            // entry already recorded; a missing file ends the wait with nothing cached.
            latch.countDown()
        }
    }
}
