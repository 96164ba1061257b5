/*
 * Ranked child entry in which only showGreat and posType can change.
 */
package com.brarenor.model

/**
 * equals and hashCode include showGreat and posType, so changing either one changes equality.
 */
data class ClassIndexTaskListItemBean(
    val childrenId: Long,
    val avatar: String,
    val nickname: String,
    val rank: Int,
    val birthday: Long,
    val countGreat: Long,
    val countDuration: Long,

    // 初始化为false
    var showGreat: Boolean = false,

    // 初始化为CENTER, 记录当前条目位于列表什么位置
    var posType: ListPosType = ListPosType.CENTER

)
