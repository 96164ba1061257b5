/*
 * Homework record whose detail is an untyped Gson JsonObject and may be null.
 */
package com.brarenor.learn.model

import com.google.gson.JsonObject

data class ApiHomeworkDetail(
    val id: Long,
    val category: String,
    val subCategory: String,
    val detail: JsonObject?
)
