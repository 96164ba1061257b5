package com.brarenor.model

/**
 * One article of the points shop: [score] points buy it.
 */
data class PointsGoods(
    val id: Long,
    val goodsName: String,
    val goodsImage: String,
    val score: Int
)
