/*
 * Builds a plain dialog around one Fresco image view each time show is called, and returns it so
 * the caller can dismiss it later.
 */
package com.brarenor.base.widget

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A dialog that shows one picture; tapping the picture runs [onClick] with the dialog.
 */
class ImageDialog private constructor() {
    class Builder(
        private val activity: Activity,
        private val imageUrl: String,
        private val onClick: (Dialog) -> Unit,
    ) {
        fun show(): Dialog {
            val dialog = Dialog(activity)
            val image = SimpleDraweeView(activity)
            // Fresco's ratio is width over height, so a full-width image 900 px wide is 1200 px
            // tall.
            image.aspectRatio = 0.75f
            image.setImageURI(imageUrl)
            image.setOnClickListener { onClick(dialog) }
            dialog.setContentView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            dialog.show()
            return dialog
        }
    }
}
