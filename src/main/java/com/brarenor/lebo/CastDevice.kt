package com.brarenor.lebo

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * A receiver (TV) found by [CastManager]'s search, as the device list shows it.
 */
class CastDevice(val lelink: LelinkServiceInfo) {
    val id: String get() = lelink.uid ?: lelink.name ?: ""
    var isSelected: Boolean = false
}
