/*
 * A vertical block that inflates its own layout and fills three text lines from one comment on
 * each setData call.
 */
package com.brarenor.learn.ui.homeworkresult

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brarenor.model.HomeworkComment
import com.brarenor.offline.R

/**
 * One teacher's comment on a homework: its stars, the words and how many voice notes it carries.
 */
class HomeworkCommentView(context: Context) : LinearLayout(context) {
    private val starText: TextView
    private val contentText: TextView
    private val audioText: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.homework_comment_view, this, true)
        starText = findViewById(R.id.tvCommentStar)
        contentText = findViewById(R.id.tvCommentContent)
        audioText = findViewById(R.id.tvCommentAudio)
    }

    fun setData(comment: HomeworkComment) {
        // repeat throws on a negative count, hence the clamp; 3 stars give three ★, a space and
        // starText.
        starText.text = "★".repeat(comment.star.coerceAtLeast(0)) + " " + comment.starText
        contentText.text = comment.content
        val audios = comment.commentAudios.orEmpty()
        // A null list counts as empty and hides the line; the count text is set either way.
        audioText.visibility = if (audios.isEmpty()) View.GONE else View.VISIBLE
        audioText.text = "语音点评 ${audios.size} 条"
    }
}
