/*
 * Holds a token string paired with a key for an upload.
 */
package com.brarenor.base.upload

data class UploadToken(
        val token: String,
        val key: String
)
