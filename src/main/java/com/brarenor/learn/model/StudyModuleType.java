package com.brarenor.learn.model;

public enum StudyModuleType {
    /**
     * 预习 儿歌
     * 预习 动画
     * 预习 绘本
     * 正式 讲解
     * 正式 闯关
     * 正式 儿歌
     * 正式 动画
     * 正式 听绘本
     * 正式 读绘本
     */
    PREPARE_LISTEN_SONG,
    PREPARE_LISTEN_ANIMATION,
    PREPARE_LISTEN_PICTURE_BOOK,

    /**
     * FORMAL types have primary and alternate icons in HomeworkStudyModuleLayout, while PREPARE
     * types have one.
     */
    FORMAL_LISTEN_TALK,
    FORMAL_PLAY_GAMES,
    FORMAL_LEARN_SONG,
    FORMAL_LOOK_CARTOON,
    FORMAL_LISTEN_PICTURE_BOOK,
    FORMAL_READ_PICTURE_BOOK;
}
