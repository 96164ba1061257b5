package com.brarenor.base.storage

/**
 * A keyed message of [EventBus]: the value last stored under [key].
 */
data class EventMessage(val key: String, val value: String?)
