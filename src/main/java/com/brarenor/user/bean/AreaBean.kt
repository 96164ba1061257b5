/*
 * Models a recursive tree of named areas.
 */
package com.brarenor.user.bean

/**
 * A null or empty area list ends the nesting.
 */
data class AreaBean(val name: String,
					val area: ArrayList<AreaBean>?)
