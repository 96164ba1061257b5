/*
 * Wraps a single title string as a read-only value object.
 */
package com.brarenor.learn.model

data class DubbingActTitleBean(val title: String)
