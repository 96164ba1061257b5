/*
 * Immutable string key paired with an Int value; ClassIndexBean keeps a list of these as its task
 * rates.
 */
package com.brarenor.model

data class ClassIndexTaskRateBean(
    val key: String,
    val value: Int
)
