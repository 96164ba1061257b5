/*
 * Holds three Boolean flags, each a var, so they can be changed in place.
 */
package com.brarenor.model

data class ApiMessageConfig(
    var receiveHomework : Boolean,
    var receiveCompleted : Boolean,
    var receiveComment: Boolean
)
