package com.brarenor.model

/**
 * @description 搜索的课程item
 */

data class SearchCourseItem(
        val id: Long,
        val sysBookId: Long,
        val sysSongId: Long,
        val sysAlbumId: Long,
        val sysDubbingId: Long,
        val image: String,
        val title: String,
        val titleEn: String
)
