/*
 * Holds shared string keys as interface constants, which are implicitly public static final; each
 * value equals its field name except MODULE_TYPE, whose value is the camel-case moduleType.
 */
package com.brarenor.third.mta;

public interface MtaEvent {
    /**
     * 点击事件
     */
    String CLICK = "CLICK";
    /**
     * 模块
     */
    String MODULE_TYPE = "moduleType";
    /**
     * 歌曲
     */
    String SONG_SOURCE = "SONG_SOURCE";
    /**
     * 绘本
     */
    String PICTURE_BOOK_SOURCE = "PICTURE_BOOK_SOURCE";
    /**
     * 动画
     */
    String ANIMATION_SOURCE = "ANIMATION_SOURCE";
    /**
     * 配音
     */
    String DUBBING_SOURCE = "DUBBING_SOURCE";
    /**
     * 页面停留时长
     */
    String PAGE_TIME = "PAGE_TIME";

}
