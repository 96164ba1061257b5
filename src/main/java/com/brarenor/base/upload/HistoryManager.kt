package com.brarenor.base.upload

import android.content.Context
import android.content.Intent

/**
 * Sends what was recorded on this device and not yet uploaded (the rows of the upload queue) once
 * the app may read its files.
 */
object HistoryManager {
    fun uploadHistory(context: Context) {
        context.startService(Intent(context, UploadFileService::class.java))
    }
}
