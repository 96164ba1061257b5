package com.brarenor.base.download

/**
 * Cache of downloaded files, built on [DownloadManager]: [load] listens for a url, [cache] downloads it,
 * [localPath] finds a finished download.
 */
object CacheManager {

    // Listened to from workers' threads and called back on the main thread
    private val callbacks = java.util.Collections.synchronizedMap(hashMapOf<String, MutableList<CacheCallback>>())

    // Held here for good, since DownloadManager keeps its callbacks only weakly
    private val progressCallback: (String, Int, String) -> Unit = { url, progress, path ->
        // A finished or failed download ends the listening; a new load() listens again
        val done = progress == 100 || progress == Int.MIN_VALUE
        synchronized(callbacks) { if (done) callbacks.remove(url) else callbacks[url]?.toList() }?.forEach { it.callback(url, progress, path) }
    }

    /**
     * Listens for the progress of [url] until it is done or failed.
     */
    fun load(url: String, callback: CacheCallback) {
        synchronized(callbacks) { callbacks.getOrPut(url) { mutableListOf() }.add(callback) }
    }

    /** The same as [load], under the name the cache worker uses. */
    fun addCallback(url: String, callback: CacheCallback) = load(url, callback)

    /** The same as [cache], under the name the cache worker uses. */
    fun download(type: CacheType, url: String) = cache(type, url)

    /** Stops listening for [url]; the download itself runs on. */
    fun removeTask(url: String) {
        callbacks.remove(url)
    }

    /**
     * Downloads [url] into the folder of [type].
     */
    fun cache(type: CacheType, url: String) {
        DownloadManager.addCallback(progressCallback)
        DownloadManager.download(type.downloadType, url)
    }

    /**
     * The local file of a finished download of [url], or null. Reads the database, so call it off the main thread.
     */
    fun localPath(url: String): String? = DownloadManager.getLocalPath(url)
}
