package com.brarenor.base.download

/**
 * Kinds of file [CacheManager] keeps, each stored in the folder of its [DownloadType].
 */
enum class CacheType(val downloadType: DownloadType) {
    /** An app package to install */
    APP(DownloadType.APP)
}
