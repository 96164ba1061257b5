/*
 * Holds an ArrayList of Level entries, which callers can change in place.
 */
package com.brarenor.learn.bean

data class ApiLevelBean(
    val levels: ArrayList<Level>
)
