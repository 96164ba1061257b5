/*
 * Holds one PlayDubbingRange value; equality and hashing compare only that range.
 */
package com.brarenor.learn.model

data class DubbingPlayRangeDone(val range: PlayDubbingRange)
