/*
 * Pairs a score with an optional goods page; showGoods is a separately reassignable list.
 */
package com.brarenor.model

import com.brarenor.httpserver.bean.PageData

data class ApiPointsIndex(
    val score: Int,
    val goods: PageData<PointsGoods>?,
    var showGoods: List<PointsGoods>,
    val emptyMsg: String
)
