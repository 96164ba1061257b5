/*
 * Has exactly two constants, and HRLUserDataBean uses CHILDREN as its default.
 */
package com.brarenor.learn.bean

enum class ListPosType {
    SELF, CHILDREN
}
