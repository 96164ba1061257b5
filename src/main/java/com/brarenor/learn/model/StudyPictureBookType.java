/*
 * Where picture-book reading is started from: the listen or read lists, the homework lists of each
 * stage, or listen-while-doing work.
 */
package com.brarenor.learn.model;

public enum StudyPictureBookType {
    /**
     * 从听绘本列表启动
     */
    LISTEN,
    /**
     * 从读绘本列表启动
     */
    READ,
    /**
     * 课堂作业：课前热身——坐听课列表跳转阅读页
     */
    HOMEWORK_PREVIEW_LISTEN,
    /**
     * 课堂作业：课中探索——坐听课列表跳转阅读页
     */
    HOMEWORK_FORMAL_LISTEN,
    /**
     * 课堂作业：课中探索——坐读课列表跳转阅读页
     */
    HOMEWORK_FORMAL_READ,
    /**
     * 边听边做——听绘本
     */
    WORK_LISTEN,
}
