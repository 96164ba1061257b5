/*
 * Tells picture-book works apart from dubbing works.
 */
package com.brarenor.learn.free.ui.activity.work;

public enum WorkType {
    /**
     * 绘本作品
     */
    PICTURE,
    /**
     * 配音作品
     */
    DUBBING
}
