/*
 * Carries a message text with a flag telling whether it's an error.
 */
package com.brarenor.enjoyshow.model

data class ESPublishTip(val error: Boolean, val msg: String)
