/*
 * An app-specific FileProvider subclass that adds no behaviour of its own.
 */
package com.brarenor.offline.provider

import androidx.core.content.FileProvider

class YjrFileProvider : FileProvider()
