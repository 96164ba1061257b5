/*
 * Builds the NavDirections used by the feedback form: two actions without arguments and a preview
 * action that carries one picture URL.
 */
package com.brarenor.offline.ui.feedback

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.brarenor.offline.R

/**
 * The actions of the feedback form in xml/feedback_graph.xml, in the form Safe Args generates.
 */
class FeedbackFragmentDirections private constructor() {
    /**
     * A data class, so two directions with the same URL are equal. The key written in getArguments
     * must match the one CheckFeedbackPicFragmentArgs.fromBundle reads.
     */
    private data class ToPicturePreview(val picUrl: String) : NavDirections {
        override fun getActionId(): Int = R.id.toPicturePreview

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("picUrl", this.picUrl)
            return result
        }
    }

    companion object {
        fun toFeedbackHistory(): NavDirections = ActionOnlyNavDirections(R.id.toFeedbackHistory)

        fun feedback2Main(): NavDirections = ActionOnlyNavDirections(R.id.feedback2Main)

        fun toPicturePreview(picUrl: String): NavDirections = ToPicturePreview(picUrl)
    }
}
