/*
 * Pairs a media kind with a list of strings and converts itself to and from JSON through Gson.
 */
package com.brarenor.enjoyshow.model

import com.google.gson.Gson

data class ChooseData(var type: ChooseDataType?, var data: ArrayList<String>?) {

    companion object {

        fun fromJson(jsonStr: String): ChooseData {
            return Gson().fromJson(jsonStr, ChooseData::class.java)
        }

    }

    fun toJson(): String {
        return Gson().toJson(this)
    }

}
