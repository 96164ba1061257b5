/*
 * Pairs an id and a type string with a favorite flag.
 */
package com.brarenor.learn.model

data class ApiFavorite(
    val id:Long,
    val type:String,
    val favorite:Boolean
)
