package com.brarenor.model

/**
 * goods may be null; showGoods is var, so the displayed list can be replaced in place.
 */
data class ApiPointsIndex(
    val score: Int,
    val goods: PageData<PointsGoods>?,
    var showGoods: List<PointsGoods>,
    val emptyMsg: String
)
