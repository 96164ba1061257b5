/*
 * Holds a single title string, and instances are compared and copied by value.
 */
package com.brarenor.learn.bean

data class AnimationInfoRecommendTitleBean(val title: String)
