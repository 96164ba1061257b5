package com.brarenor.news.widget

/**
 * The kinds of notice row on the messages index; each has its own icon.
 */
enum class NoticeType {
    YJR, HOMEWORK, ENJOY_SHOW, TASK_DONE, POINTS, FEEDBACK, MONTHLYTEST
}

/**
 * One notice row of the messages index ([NewNoticeLayout]): its kind, title, the newest notice's
 * text and date, the unread count and what a tap does.
 */
class NoticeItem(
    val type: NoticeType,
    val title: String,
    val subTitle: String,
    val date: String,
    val number: Int,
    val onClick: () -> Unit
)
