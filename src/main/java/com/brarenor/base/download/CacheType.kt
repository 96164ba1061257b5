package com.brarenor.base.download

/**
 * Kinds of file [CacheManager] keeps, each stored in the folder of its [DownloadType].
 */
enum class CacheType(val downloadType: DownloadType) {
    /** An app package to install */
    APP(DownloadType.APP),

    /** A resource fetched ahead of use (FileDownloadWorker) */
    CACHE_RES(DownloadType.CACHE_RES)
}
