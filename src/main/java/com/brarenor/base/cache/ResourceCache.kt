package com.brarenor.base.cache

import com.brarenor.base.helper.md5
import com.brarenor.base.storage.PreferenceStore
import java.io.File

/**
 * Where a prefetched resource (FileDownloadWorker) is kept: its url's md5 -> the local copy, in the
 * key-value store. A copy that is gone counts as not cached.
 */
object ResourceCache {
    private const val PREFIX = "resourceCache_"

    fun getCachedPath(url: String): String? =
        PreferenceStore.get<String>(PREFIX + url.md5())?.takeIf { File(it).exists() }

    fun putCachedPath(url: String, path: String) {
        PreferenceStore.put(PREFIX + url.md5(), path)
    }
}
