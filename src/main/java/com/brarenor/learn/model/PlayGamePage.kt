/*
 * Describes one game page with its media, text and optional items, and turns the page into a JSON
 * string and back with Gson.
 */
package com.brarenor.learn.model

import com.google.gson.Gson

data class PlayGamePage(val id: Long,
                        val type: String,
                        val title: String,
                        val audio: String,
                        val audioDuration: Int?,
                        val image: String,
                        val content: String,
                        val itemId: Long,
                        val items: MutableList<PlayGamePageItem>?,
                        // 本地音频路径
                        var audioLocal: String?) {
    /**
     * A new Gson is built on every call and none is cached.
     */
    fun this2GsonStr(): String {
        return Gson().toJson(this)
    }
    companion object {
        /**
         * Gson fills the fields by reflection, so a key missing from the JSON can leave a property
         * null even though its Kotlin type is non-null.
         */
        fun gsonStr2PlayGamePage(gson: String): PlayGamePage {
            return Gson().fromJson(gson, PlayGamePage::class.java)
        }
    }

}
