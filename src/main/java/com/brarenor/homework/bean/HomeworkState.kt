package com.brarenor.homework.bean

/**
 * localResDir is the only mutable field. zip may be null, but localResDir may not.
 */
data class HomeworkState(
    val type: HomeworkStateType,    //作业类型
    val finished: Boolean,          //是否完成了
    val skip: Boolean,              //是否是阅读模式
    val available: Boolean,         //是否可以用
    val listened: Int,              //0:没有听 1：听了没有导读 2：听了有导读
    val zip: String?,               //下载地址
    var localResDir: String         //下载保存以后的路径
)
