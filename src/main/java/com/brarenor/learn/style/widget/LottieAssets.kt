package com.brarenor.learn.style.widget

import androidx.annotation.RawRes
import com.brarenor.offline.R

/**
 * The Lottie animations of the study covers (res/raw; they use no images): standard and alternate
 * for finishing a book, passed and failed for a result.
 */
object LottieAssets {
    class Asset(@RawRes val animation: Int, val imageFolder: String) {
        fun animationName() = animation
        fun imagesFolder() = imageFolder
    }

    fun standard() = Asset(R.raw.yjr_learn_style_lottie_standard, "lottie/standard/images")
    fun alternate() = Asset(R.raw.yjr_learn_style_lottie_alternate, "lottie/alternate/images")
    fun passedAsset() = Asset(R.raw.yjr_learn_style_lottie_passed, "lottie/passed/images")
    fun failedAsset() = Asset(R.raw.yjr_learn_style_lottie_failed, "lottie/failed/images")
}
