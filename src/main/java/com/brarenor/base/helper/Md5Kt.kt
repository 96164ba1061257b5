/*
 * Extension that hashes a string's UTF-8 bytes with MD5 into lowercase hex, returning an empty
 * string for empty input or when MD5 is unavailable.
 */
@file:JvmName("Md5Kt")

package com.brarenor.base.helper

import android.text.TextUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun String.md5(): String {
    return if (TextUtils.isEmpty(this)) "" else md5Hex(this)
}

private fun md5Hex(text: String): String {
    var digest: MessageDigest? = null
    val sb = StringBuffer()
    try {
        digest = MessageDigest.getInstance("MD5")
        val bytes = digest!!.digest(text.toByteArray(charset("UTF-8")))
        for (b in bytes) {
            // Masking maps each byte to 0..255 and padding turns e.g. 0x0a into "0a", giving 32
            // characters.
            var hex = Integer.toHexString(b.toInt() and 0xFF)
            if (hex.length < 2) {
                hex = "0" + hex
            }
            sb.append(hex)
        }
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }

    return sb.toString()
}
