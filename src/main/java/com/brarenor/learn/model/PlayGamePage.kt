package com.brarenor.learn.model

import com.google.gson.e_2

/**
 * audioLocal is a var but still part of equals and hashCode, so setting it changes equality.
 */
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
     * A new e_2 is built on every call and none is cached.
     */
    fun this2GsonStr(): String {
        return e_2().a(this)
    }
    companion object {
        fun gsonStr2PlayGamePage(gson: String): PlayGamePage {
            return e_2().a(gson, PlayGamePage::class.java)
        }
    }

}
