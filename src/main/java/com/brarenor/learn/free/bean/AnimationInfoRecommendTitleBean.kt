/*
 * Carries one title string as its only field.
 */
package com.brarenor.learn.free.bean

data class AnimationInfoRecommendTitleBean(
        val title: String
)
