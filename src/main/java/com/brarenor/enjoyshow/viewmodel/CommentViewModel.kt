/*
 * Runs a post's comment calls through EnjoyShowRepository.request and keeps one LiveData per kind
 * of result, so list pages, sent comments and deletions reach their observers separately. The
 * mutable LiveData stay private, and screens observe them through the read-only getters. Text and
 * voice comments share send, which builds the request map.
 */
package com.brarenor.enjoyshow.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.enjoyshow.api.EnjoyShowRepository
import com.brarenor.httpserver.bean.PageData
import com.brarenor.model.CommentBean
import com.brarenor.model.CommentType
import com.google.gson.reflect.TypeToken

/**
 * The comments of a post: pages of them, a text or voice comment (or a reply to one child's
 * comment) and deleting one's own.
 */
class CommentViewModel : ViewModel() {
    /**
     * Each request writes into one of these; a later answer replaces the earlier value, so
     * observers see the latest page or error.
     */
    private val commentList = MutableLiveData<ArchData<PageData<CommentBean>>>()
    private val sendComment = MutableLiveData<ArchData<CommentBean>>()
    private val deleteComment = MutableLiveData<ArchData<CommentBean>>()

    fun commentListLiveData(): LiveData<ArchData<PageData<CommentBean>>> = commentList

    fun sendCommentLiveData(): LiveData<ArchData<CommentBean>> = sendComment

    fun deleteCommentLiveData(): LiveData<ArchData<CommentBean>> = deleteComment

    fun loadComments(messageId: Long, page: Int) = EnjoyShowRepository.request(
        EnjoyShowRepository.comments(messageId, page), object : TypeToken<PageData<CommentBean>>() {}.type, commentList
    )

    fun sendTextComment(messageId: Long, type: CommentType, content: String, childrenId: Long? = null, commentId: Long? = null) =
        send(messageId, type, "TEXT", content, 0, childrenId, commentId)

    fun sendVoiceComment(messageId: Long, type: CommentType, content: String, dur: Int, childrenId: Long? = null, commentId: Long? = null) =
        send(messageId, type, "VOICE", content, dur, childrenId, commentId)

    private fun send(messageId: Long, type: CommentType, contentType: String, content: String, dur: Int, childrenId: Long?, commentId: Long?) {
        val params = hashMapOf<String, Any>(
            "messageId" to messageId, "type" to type.str(), "contentType" to contentType,
            "content" to content, "audioDuration" to dur
        )
        // replyTo and commentId are added only when given, so a top-level comment has neither key;
        // for example, childrenId 5 adds replyTo=5.
        childrenId?.let { params["replyTo"] = it }
        commentId?.let { params["commentId"] = it }
        EnjoyShowRepository.request(EnjoyShowRepository.comment(params), CommentBean::class.java, sendComment)
    }

    fun deleteComment(id: Long) = EnjoyShowRepository.request(EnjoyShowRepository.deleteComment(id), CommentBean::class.java, deleteComment)

    companion object {
        // Scoped to the activity, so every caller passing the same activity gets the same instance
        // and its LiveData.
        fun create(activity: FragmentActivity): CommentViewModel =
            ViewModelProvider(activity).get(CommentViewModel::class.java)
    }
}
