/*
 * Kinds of homework item; DEFAULT stands for any unrecognized value.
 */
package com.brarenor.offline.bean;

public enum HomeworkBeanType {
    HOMEWORK,
    H5,
    EXPERIENCE,
    DEFAULT
}
