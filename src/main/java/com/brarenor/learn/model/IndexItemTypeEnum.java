package com.brarenor.learn.model;

/**
 * convertIndexItemTypeEnum returns DEFAULT for any unrecognised type string.
 */
public enum IndexItemTypeEnum {
    /**
     * 绘本 PICTURE_BOOK
     */
    PICTURE_BOOK,
    /**
     * 儿歌 SONG
     */
    SONG,
    /**
     * 动画  ANIMATION
     */
    ANIMATION,
    /**
     * 配音 DUBBING
     */
    DUBBING,
    /**
     * 默认
     */
    DEFAULT
}
