/*
 * Lists homework exam kinds, with DEFAULT as a fallback value.
 */
package com.brarenor.homework.bean;

public enum HomeworkExamType {
    SUBJECTIVE,
    CHOICE,
    READ,
    DEFAULT;
}
