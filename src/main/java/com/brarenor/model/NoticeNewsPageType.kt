/*
 * Kinds of notice entry, stored in NoticeNewsBean.pageType.
 */
package com.brarenor.model

enum class NoticeNewsPageType {
    YJR, HOMEWORK, TASK_DONE, POINTS, MONTHLYTEST, DEFAULT;
}
