/*
 * Describes one content item on the index, with its level, publish time, play count and optional
 * per-user state. The pos and posType fields are mutable and can be reassigned after construction.
 * moduleType() turns the raw type string into IndexItemTypeEnum.
 */
package com.brarenor.model

data class IndexItem(val id: Long,val type: String, val title: String,
                     val titleEn: String, val image: String,
                     val levelId: Long, val levelName: String,
                     val published: Long, val plays: Long,
                     val userData: IndexItemUserData?, var pos: Int,
                     var posType: ListPosType?) {

    /**
     * Matching is exact and case-sensitive. For example, "SONG" gives SONG, but "song" or "MUSIC"
     * gives DEFAULT.
     */
    fun moduleType(): IndexItemTypeEnum {
        return when(type) {
            "DUBBING" -> {
                IndexItemTypeEnum.DUBBING
            }
            "ANIMATION" -> {
                IndexItemTypeEnum.ANIMATION
            }
            "SONG" -> {
                IndexItemTypeEnum.SONG
            }
            "PICTURE_BOOK" -> {
                IndexItemTypeEnum.PICTURE_BOOK
            }
            else -> { IndexItemTypeEnum.DEFAULT}
        }
    }

}
