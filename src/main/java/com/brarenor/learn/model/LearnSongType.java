package com.brarenor.learn.model;

/**
 * The commented constants separate preview playback from formal homework playback.
 */
public enum LearnSongType {
    FAVORITE,
    LEVEL,
    READ,
    /**
     * 预习儿歌
     */
    PREVIEW_LISTEN_SONGS,
    /**
     * 预习动画
     */
    PREVIEW_LISTEN_ANIMATIONS,
    /**
     * 正式作业播放
     */
    HOMEWORK_LISTEN_TALK,
    /**
     * 正课学儿歌
     */
    HOMEWORK_LEARN_SONGS,
    /** Opened from a system notice of the messages. */
    NOTICE;

}
