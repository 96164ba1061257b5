/*
 * Converts feedback records into typed display rows through three factory functions.
 */
package com.brarenor.model

import org.joda.time.DateTime

/**
 * 用户反馈列表
 */
data class FeedbackItem4Show(val text: String, val avatar: String,
                             val createTime: String, val type: FeedbackItemType) {
    companion object {
        /**
         * Admin rows drop the avatar; createdTime must be ISO-8601 text or Joda throws.
         */
        fun genAdminContent(item: FeedbackItem) = FeedbackItem4Show(
            item.content, "", DateTime(item.createdTime).toString("yyyy-MM-dd HH:mm:ss"),
            FeedbackItemType.ADMIN_CONTENT)
        fun genUserContent(item: FeedbackItem) = FeedbackItem4Show(
            item.content, item.avatar, DateTime(item.createdTime).toString("yyyy-MM-dd HH:mm:ss"),
            FeedbackItemType.USER_CONTENT)
        /**
         * Image rows put the URL in text, with empty avatar and time.
         */
        fun genUserImage(url: String) = FeedbackItem4Show(url, "", "", FeedbackItemType.USER_IMAGE)
    }
}
