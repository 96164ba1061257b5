/*
 * Lists homework state kinds, with DEFAULT as a fallback value.
 */
package com.brarenor.homework.bean;

public enum HomeworkStateType {
    LOOK,
    LISTEN,
    EXAM,
    RESULT,
    DEFAULT;
}
