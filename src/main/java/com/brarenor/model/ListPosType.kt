/*
 * Names an item's position in a list: top, bottom, center or single.
 */
package com.brarenor.model

enum class ListPosType {
    TOP,
    BOTTOM,
    CENTER,
    SINGLE
}
