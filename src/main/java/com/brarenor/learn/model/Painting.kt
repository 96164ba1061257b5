/*
 * Holds one painting's id, image string and optional sentences, and converts itself to and from
 * JSON with Gson.
 */
package com.brarenor.learn.model

import com.google.gson.Gson

data class Painting(val id: Long, val image: String, val sentences: ArrayList<PaintingSentence>?) {

    fun this2Gson() = Gson().toJson(this)

    companion object{
        // Reverses this2Gson, building a new Gson on each call.
        fun gson2Painting(gson: String) = Gson().fromJson(gson, Painting::class.java)
    }
}
