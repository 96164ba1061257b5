package com.brarenor.base.helper

import com.luck.picture.lib.entity.LocalMedia

/**
 * The files a picker answer names: the real file of each picked item (its path when the picker
 * gives no real path).
 */
object PictureFileHelper {
    fun copyFiles(result: List<LocalMedia>, tag: String): List<String> =
        result.map { if (!it.realPath.isNullOrEmpty()) it.realPath else it.path }
}
