/*
 * Holds one painting sentence with its text, translation, audio string and optional duration, plus
 * Gson conversion both ways.
 */
package com.brarenor.learn.model

import com.google.gson.Gson

/**
 * Only audioLocal is a var, so it can be set after parsing.
 */
data class PaintingSentence(val id: Long,
                            val text: String,
                            val translate: String,
                            val audio: String,
                            val audioDuration: Int?,
                            var audioLocal: String?) {

    /**
     * A default Gson leaves out null audioDuration and audioLocal.
     */
    fun this2Gson() = Gson().toJson(this)

    companion object{
        fun gson2PaintingSentence(gson: String) = Gson().fromJson(gson, PaintingSentence::class.java)
    }
}
