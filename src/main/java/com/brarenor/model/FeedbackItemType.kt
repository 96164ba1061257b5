/*
 * Tags a FeedbackItem4Show row as admin text, user text or user image.
 */
package com.brarenor.model

enum class FeedbackItemType {
    ADMIN_CONTENT, USER_CONTENT, USER_IMAGE
}
