/*
 * Holds one piece of text as an immutable value.
 */
package com.brarenor.offline.bean

data class QuickData(val text:String)
