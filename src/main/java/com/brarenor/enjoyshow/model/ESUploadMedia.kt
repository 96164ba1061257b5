package com.brarenor.enjoyshow.model

/**
 *
 * @description 上传的媒体文件数据
 */
data class ESUploadMedia(val localPath: String, var originUrl: String, val zipPath: String)
