package com.brarenor.base.storage

import com.orhanobut.hawk.Hawk

/**
 * The app's key-value store: small values kept in Hawk (the same store the Java code reads with
 * Hawk.get), under the keys the program writes where it learns them ("Authorization",
 * "currentLoginChildId", "enjoyShowVideo", ...).
 */
object PreferenceStore {
    /** The value stored under [key], or null when nothing is stored. */
    fun <T> get(key: String): T? = Hawk.get<T>(key)

    /** The value stored under [key], or [defaultValue] when nothing is stored. */
    fun <T> get(key: String, defaultValue: T): T = Hawk.get(key, defaultValue)

    fun <T> put(key: String, value: T): Boolean = Hawk.put(key, value)

    fun contains(key: String): Boolean = Hawk.contains(key)

    fun remove(key: String): Boolean = Hawk.delete(key)
}
