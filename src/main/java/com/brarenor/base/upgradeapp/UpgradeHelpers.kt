package com.brarenor.base.upgradeapp

/**
 * Runs [block] when the receiver is true; returns the receiver, so an [ifNot] can follow.
 */
internal infix fun Boolean.checkIf(block: () -> Unit): Boolean {
    if (this) block()
    return this
}

/**
 * Runs [block] when the receiver is false.
 */
internal infix fun Boolean.ifNot(block: () -> Unit): Boolean {
    if (!this) block()
    return this
}
