/*
 * Immutable data class pairing a Long id with four String fields.
 */
package com.brarenor.learn.model

data class ApiShare(val id: Long, val image: String, val title: String, val subtitle: String, val url: String)
