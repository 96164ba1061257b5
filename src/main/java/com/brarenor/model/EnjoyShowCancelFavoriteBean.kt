package com.brarenor.model

/**
 * Sent on the event bus when a post's favourite is taken back (nothing in the build listens yet).
 */
data class EnjoyShowCancelFavoriteBean(val messageId: Long)
