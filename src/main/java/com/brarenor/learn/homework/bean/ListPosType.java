package com.brarenor.learn.homework.bean;

/**
 * 对应作业列表中一行的项目与容器的边界关系
 */
public enum ListPosType {
    TOP,//上边界
    BOTTOM,//下边界
    CENTER,//非边界
    SINGLE,//一行渲染多个的情况，视为无上下边界
}
