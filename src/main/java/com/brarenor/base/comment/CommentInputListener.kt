package com.brarenor.base.comment

import com.brarenor.base.comment.bean.CommentData

/**
 * What [CommentInputLayout] tells its screen: recording started / stopped / cancelled (released
 * before one second), a comment to send (text, or the uploaded voice's key), and the reply closed.
 */
interface CommentInputListener {
    fun onRecordStart() {}

    fun onRecordStop() {}

    fun onRecordCancel() {}

    fun onSubmit(data: CommentData)

    fun onCloseReply() {}
}
