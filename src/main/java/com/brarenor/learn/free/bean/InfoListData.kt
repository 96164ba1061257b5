/*
 * Describes one row of an info list, holding its id, image, texts, date, type, position and like
 * state. Only posType, goodCount and good can change after creation. The companion builds a row
 * from a UserWorkBean.
 */
package com.brarenor.learn.free.bean

import com.brarenor.learn.model.IndexItemTypeEnum
import com.brarenor.learn.model.ListPosType

/**
 * 数据列表显示的数据格式
 */
data class InfoListData(
    val id: Long,
    val picUrl: String,
    val title: String,
    val subTitle: String,
    val studyDate: Long,
    val infoType: IndexItemTypeEnum,
    var posType: ListPosType = ListPosType.CENTER,
    val isPublish: Boolean = false,
    val score: Int = 0,
    var goodCount: Long = 0,
    var good: Boolean = false
) {
    companion object {
        /**
         * Maps titleEn to title and title to subTitle, uses publishTime as studyDate, and always
         * tags the row as DUBBING in the CENTER position.
         */
        fun childrenWorks2InfoListData(work: UserWorkBean): InfoListData {
            return InfoListData(work.id,
                work.image,
                work.titleEn,
                work.title,
                work.publishTime,
                IndexItemTypeEnum.DUBBING,
                posType = ListPosType.CENTER,
                isPublish = work.published,
                score = work.score,
                goodCount = work.countGreat,
                good = work.great)
        }
    }
}
