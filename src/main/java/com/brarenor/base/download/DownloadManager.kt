/*
 * Wraps FileDownloader: download starts a forced download into FileStorage, and
 * UrlDownloadListener feeds progress, errors and completion back through dispatchProgress to the
 * registered callbacks. Callbacks are held as weak references, so a caller must keep its own
 * lambda alive to go on receiving updates; callbacksByHash finds a lambda again by hashCode for
 * de-duplication and removal. Finished downloads are recorded in AppDatabase under the URL's md5,
 * which getLocalPath reads to locate the file. init has to run first so the library is set up.
 */
package com.brarenor.base.download

import android.app.Application
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadLog
import com.brarenor.base.helper.md5
import com.brarenor.base.storage.FileStorage
import com.brarenor.httpserver.HostSetting
import com.brarenor.database.AppDatabase
import com.brarenor.database.entity.DownloadEntity
import java.io.File
import java.lang.ref.WeakReference

/**
 * 文件下载工具
 * 简单封装了Downloader
 *
 */
object DownloadManager {

    private val keyedCallbacks = hashMapOf<String, WeakReference<(String, Int, String) -> Unit>>()
    private val callbacks = arrayListOf<WeakReference<(String, Int, String) -> Unit>>()

    private val callbacksByHash = hashMapOf<Int, WeakReference<(String, Int, String) -> Unit>>()


    fun init(app: Application){
        // 关闭下载库的日志
        FileDownloadLog.NEED_LOG = false
        FileDownloader.setup(app)
    }

    /**
     * Download
     * @param url
     * @param fileName 文件名，为空时使用url的md5
     */
    fun download(fileType: DownloadType, url: String, fileName: String = "", subDir: String = "") {
        // Only the fetched address is rewritten; the listener gets the original url, so callbacks
        // and records are keyed by it. A blank fileName falls back to the url's md5.
        FileDownloader.getImpl()
            .create(HostSetting.rewrite(url))
            .setPath(
                FileStorage.instance.getTypeFile(fileType,
                    if (fileName.isNullOrBlank()) url.md5() else fileName, subDir))
            .setListener(UrlDownloadListener(url))
            .setForceReDownload(true)
            .start()
    }

    fun dispatchProgress(url: String, progress: Int, message: String) {
        notifyCallbacks(url, progress, message)
    }

    private fun notifyCallbacks(url: String, progress: Int, message: String){
        this.callbacks.forEach { callback ->
            callback.get()?.let { it(url, progress, message) }
        }
        // After the broadcast to every live entry in callbacks, keyedCallbacks gives a second,
        // per-url delivery.
        if (!keyedCallbacks.containsKey(url)) return
        keyedCallbacks[url]?.get()?.let { it(url, progress, message) }
    }

    /**
     * 注册进度回调
     */
    fun addCallback(progressCallback: (String, Int, String) -> Unit){
        val hash = progressCallback.hashCode()

        var callback = if (callbacksByHash.containsKey(hash)) {
            callbacksByHash[hash]
        } else {
            null
        }

        // A new weak reference is made when the hash is unknown or its lambda has been collected;
        // a live reference already in the list turns a repeated add into a no-op.
        if (callback == null || callback.get() == null) {
            callback = WeakReference(progressCallback)
            callbacksByHash[hash] = callback
        } else if (this.callbacks.contains(callback)) {
            return
        }
        this.callbacks += callback
    }


    fun removeCallback(progressCallback: (String, Int, String) -> Unit){
        val hashCode = progressCallback.hashCode()
        if (callbacksByHash.containsKey(hashCode)) {
            val reference = callbacksByHash.remove(hashCode)
            reference?.let { this.callbacks -= it }
        }
    }


    /**
     * Save record
     *
     *          保存下载记录
     * @param url
     */
    fun saveRecord(url: String){
        val entity = DownloadEntity(url.md5(), url, "")
        AppDatabase.instance.downloadDao().insert(entity)
    }

    /**
     * Get local path
     *
     * 通过url获取文件位置
     *
     * @param url 下载文件的地址
     * @return String
     */
    fun getLocalPath(url: String): String? {
        AppDatabase.instance.downloadDao().findByUrlMd5(url.md5())?.let {
            val file = File(it.path)
            // A record whose file is gone is rewritten by saveRecord with an empty path, and null
            // is returned.
            return if (!file.exists()) {
                saveRecord(url)
                null
            } else {
                it.path
            }
        }
        return null
    }
}
