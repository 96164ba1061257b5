/*
 * Wraps one ApiAnimationDetail as its only field.
 */
package com.brarenor.learn.free.bean

import com.brarenor.learn.model.ApiAnimationDetail

data class AnimationInfoMoreAnimBean(
    val detail: ApiAnimationDetail
)
