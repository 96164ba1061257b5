/*
 * Four constants naming which border sides apply: all, left, right or none.
 */
package com.brarenor.base.widget;

public enum BorderSide {
    ALL,
    LEFT ,
    RIGHT,
    NONE
}
