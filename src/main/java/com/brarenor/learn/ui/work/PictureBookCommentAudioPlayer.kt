/*
 * When the comment's audio is non-empty, passes the comment id, its audio and the holder's view to
 * AudioPlayer.play; otherwise nothing happens.
 */
package com.brarenor.learn.ui.work

import android.text.TextUtils
import com.brarenor.model.CommentBean
import wc.AudioPlayer
import wc.CommentHolder

internal object PictureBookCommentAudioPlayer : Function2<CommentBean, CommentHolder, Unit> {
    override fun invoke(item: CommentBean, holder: CommentHolder) {
        if (!TextUtils.isEmpty(item.audio)) {
            AudioPlayer.play(item.id, item.audio!!, holder.view)
        }
    }
}
