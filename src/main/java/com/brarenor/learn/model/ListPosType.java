/*
 * Plain enum of four constants, with no fields or behaviour of its own.
 */
package com.brarenor.learn.model;

/**
 * 在列表中的布局样式
 */
public enum ListPosType {
    TOP,
    BOTTOM,
    CENTER,
    SINGLE
}
