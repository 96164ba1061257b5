/*
 * Holds a message type string, an int count, and created and content values that may be null.
 */
package com.brarenor.model

data class ApiMessage(
    val messageType : String,
    val count : Int,
    val created : Long?,
    val content : String?
)
