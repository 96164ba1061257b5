/*
 * Five constants, which EnableStateSwitchMap numbers for switching on them.
 */
package com.brarenor.learn.style.widget;

public enum EnableState {

    DISABLE,
    DISABLE_INVISIBLE,
    ENABLE,
    ENABLE_ANIM,
    UN_CHANGE
}
