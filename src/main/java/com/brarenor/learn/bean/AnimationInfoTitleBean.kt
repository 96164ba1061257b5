/*
 * Wraps one ApiAnimationDetail, so two instances are equal when their details are equal.
 */
package com.brarenor.learn.bean

import com.brarenor.learn.model.ApiAnimationDetail

data class AnimationInfoTitleBean(
    val detail: ApiAnimationDetail
)
