/*
 * Question kinds: subjective, choice and read-aloud, plus a DEFAULT constant.
 */
package com.brarenor.learn.model;

public enum PlayGameType {
    /**
     * 主观题
     */
    SUBJECTIVE,
    /**
     * 选择题
     */
    CHOICE,
    /**
     * 朗读
     */
    READ,
    DEFAULT
}
