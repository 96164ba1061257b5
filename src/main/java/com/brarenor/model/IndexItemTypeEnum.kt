package com.brarenor.model

/**
 * DEFAULT is what moduleType returns for any type string it does not recognise.
 */
enum class IndexItemTypeEnum {
    PICTURE_BOOK, // 绘本
    SONG,// 音频
    ANIMATION,// 动画
    DUBBING,// 配音
    DEFAULT
}
