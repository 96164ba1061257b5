package com.brarenor.learn.ui.work

import com.brarenor.model.CommentBean
import comment.CommentRepository

private object CommentDeleteAction : (CommentBean) -> Unit {
  override fun invoke(item: CommentBean) {
    deleteComment(item)
  }

  private fun deleteComment(it: CommentBean) {
    // Deletion is keyed on the comment's own id.
    CommentRepository.delete(it.id)
  }
}
