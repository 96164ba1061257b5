/*
 * Holds result text plus picture and video URL lists, made Parcelable through kotlinx.parcelize.
 */
package com.brarenor.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MonthTestShowResult(
    val text: String,
    val picUrls: List<String>,
    val videoUrl: List<String>
) : Parcelable
