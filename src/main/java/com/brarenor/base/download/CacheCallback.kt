package com.brarenor.base.download

/**
 * Progress of a [CacheManager] download: 0..99 while loading, 100 with the local path when done,
 * Int.MIN_VALUE with the error text when it failed.
 */
interface CacheCallback {
    fun callback(url: String, progress: Int, path: String)
}
