/*
 * Immutable pair of a favorite flag and a list of SingleAnimation entries.
 */
package com.brarenor.model

import com.brarenor.learn.model.SingleAnimation

data class Animation(val favorite: Boolean, val list: List<SingleAnimation>)
