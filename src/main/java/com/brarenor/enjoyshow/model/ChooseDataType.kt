/*
 * The two kinds a ChooseData can hold, PIC and VIDEO.
 */
package com.brarenor.enjoyshow.model

enum class ChooseDataType {
    PIC,

    VIDEO
}
