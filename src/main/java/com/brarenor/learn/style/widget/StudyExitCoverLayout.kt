/*
 * Shows a result cover with a looping Lottie animation and exit, continue and next buttons. The
 * constructor inflates the layout and caches its views. configure then picks the passed or failed
 * animation, shows or hides the continue pair and wires three callbacks, each receiving this
 * layout. Detaching from the window cancels a running animation.
 */
package com.brarenor.learn.style.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView

import com.brarenor.offline.R

import com.brarenor.base.helper.click as setOnClick

class StudyExitCoverLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val inflater: LayoutInflater
    private val lottieView: LottieAnimationView
    private val imavResultExit: ImageView
    private val imavResultContinue: ImageView
    private val imavResultNext: ImageView
    private val tvResultContinue: TextView

    init {
        readAttributes(attrs)
        inflater = LayoutInflater.from(context)
        // Inflating with this as root attaches the layout's children to this FrameLayout, so the
        // lookups below search inside this view.
        val view = inflater.inflate(getLayoutResId(), this)
        lottieView = view.findViewById(R.id.lottieView)
        imavResultExit = view.findViewById(R.id.imavResultExit)
        imavResultContinue = view.findViewById(R.id.imavResultContinue)
        imavResultNext = view.findViewById(R.id.imavResultNext)

        val tvResultExit = view.findViewById<TextView>(R.id.tvResultExit)
        tvResultContinue = view.findViewById(R.id.tvResultContinue)
        val tvResultNext = view.findViewById<TextView>(R.id.tvResultNext)
    }

    private fun getLayoutResId(): Int {
        return R.layout.layout_study_exit_cover
    }

    // No custom attributes are read.
    private fun readAttributes(attrs: AttributeSet) {
    }

    fun configure(
        passed: Boolean = false,
        index: Int = 0,
        showContinue: Boolean = false,
        exitClick: (StudyExitCoverLayout) -> Unit = {},
        continueClick: (StudyExitCoverLayout) -> Unit = {},
        nextClick: (StudyExitCoverLayout) -> Unit = {},
    ) {
        // passed selects which asset supplies both the animation name and the folder its images
        // load from.
        val animInfo = if (passed) LottieAssets.passedAsset() else LottieAssets.failedAsset()
        lottieView.setAnimation(animInfo.animationName())
        lottieView.setImageAssetsFolder(animInfo.imagesFolder())
        // -1 is Lottie's infinite repeat count, so the animation loops until cancelled.
        lottieView.repeatCount = -1
        lottieView.playAnimation()

        // The continue image and label are toggled together; GONE also removes them from layout.
        if (showContinue) {
            imavResultContinue.visibility = View.VISIBLE
            tvResultContinue.visibility = View.VISIBLE
        } else {
            imavResultContinue.visibility = View.GONE
            tvResultContinue.visibility = View.GONE
        }

        imavResultExit.setOnClick { exitClick(this) }
        imavResultContinue.setOnClick { continueClick(this) }
        imavResultNext.setOnClick { nextClick(this) }
    }

    private fun stopAnimation() {
        if (lottieView.isAnimating) {
            lottieView.cancelAnimation()
        }
    }

    /**
     * Ends the endless loop before the view leaves the window; stopAnimation cancels only while
     * something is playing.
     */
    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }
}
