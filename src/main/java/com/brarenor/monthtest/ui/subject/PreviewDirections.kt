package com.brarenor.monthtest.ui.subject

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brarenor.offline.R

/**
 * The publish screen's ways to the previews of a picked picture or video, in the form the
 * navigation plugin gives.
 */
object PreviewDirections {
    private data class ToPreview(private val id: Int, val filePath: String, val index: Int) : NavDirections {
        override fun getActionId(): Int = id

        override fun getArguments(): Bundle = Bundle().apply {
            putString("filePath", filePath)
            putInt("index", index)
        }
    }

    fun toImagePreview(filePath: String, index: Int): NavDirections = ToPreview(R.id.toImagePreview, filePath, index)

    fun toVideoPreview(filePath: String, index: Int): NavDirections = ToPreview(R.id.toVideoPreview, filePath, index)
}
