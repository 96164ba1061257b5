/*
 * Pairs page and data types with optional message payloads, which default to null, and text.
 */
package com.brarenor.model

data class GreatNewsBean(
    val pageType:AboutMeContentPageType,
    val dataType:AboutMeContentDataType,
    val greatData:ApiMessageGreat?=null,
    val commentData:ApiMessageGreat?=null,
    val focusData:ApiMessageGreat?=null,
    val text:String=""
)
