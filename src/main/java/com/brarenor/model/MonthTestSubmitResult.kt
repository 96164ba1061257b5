/*
 * Submission result that holds only one mutable page number, pagePos.
 */
package com.brarenor.model

data class MonthTestSubmitResult(
    var pagePos: Int //页码
)
