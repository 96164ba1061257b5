/*
 * Wraps a mutable ArrayList of Level values in one object.
 */
package com.brarenor.learn.free.bean

data class ApiLevelBean(
    val levels: ArrayList<Level>
)
