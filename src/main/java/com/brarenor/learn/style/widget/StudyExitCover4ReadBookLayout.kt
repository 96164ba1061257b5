/*
 * Shows a cover over a reading screen, with a looping Lottie animation, exit, continue and next
 * buttons, and listen and share controls. Construction inflates the layout into this view and
 * caches its children in lateinit fields. A caller must then call configure to start the
 * animation, set visibility and attach click handlers. onDetachedFromWindow stops the animation
 * when the view leaves the window.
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
import com.brarenor.base.helper.ViewDelayHelper
import com.brarenor.base.helper.click as clicksOneByOne
import com.brarenor.offline.R
import com.brarenor.offline.R.id as ResIds

/**
 * Only the two-argument constructor exists, so the view is built from XML or by passing a non-null
 * AttributeSet.
 */
class StudyExitCover4ReadBookLayout(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * bindViews inflates this layout with this view as the parent.
     */
    private fun getLayoutResId(): Int = R.layout.yjr_learn_style_layout_study_exit_cover_4_read_book

    private lateinit var inflater: LayoutInflater

    /**
     * Every lateinit field is assigned in bindViews, which runs during construction, so reading
     * one afterwards is safe from UninitializedPropertyAccessException.
     */
    private lateinit var lottieView: LottieAnimationView

    private lateinit var imavResultExit: ImageView
    private lateinit var imavResultContinue: ImageView
    private lateinit var imavResultNext: ImageView
    private lateinit var tvResultContinue: TextView

    /**
     * The listen and share views are typed as plain View because configure only changes their
     * visibility and click handlers.
     */
    private lateinit var vListenOrigin: View
    private lateinit var imavListenOrigin: ImageView
    private lateinit var vListenSelf: View
    private lateinit var imavListenSelf: ImageView
    private lateinit var imavShareWechat: View
    private lateinit var imavShareFriend: View
    private lateinit var vLineLeft: View
    private lateinit var tvShareTo: View
    private lateinit var vLineRight: View
    private lateinit var tvListenOrigin: View
    private lateinit var tvListenSelf: View
    private lateinit var tvShareWechat: View
    private lateinit var tvShareFriend: View

    /**
     * No property above has an initializer, so running init here cannot be overwritten by later
     * field setup.
     */
    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet) {
        readAttributes(attrs)
        bindViews()
    }

    /**
     * The isAnimating check skips the cancel when nothing is running.
     */
    private fun cancelAnimation() {
        if (lottieView.isAnimating) {
            lottieView.cancelAnimation()
        }
    }

    /**
     * Empty for now, so attrs has no effect on the view.
     */
    private fun readAttributes(attrs: AttributeSet) {
    }

    private fun bindViews() {
        inflater = LayoutInflater.from(context)
        // Because a root is passed, the layout is attached to this view and inflate returns this
        // view, so findViewById searches its children.
        val itRoot = inflater.inflate(getLayoutResId(), this)

        lottieView = itRoot.findViewById(ResIds.lottieView)

        imavResultExit = itRoot.findViewById(ResIds.imavResultExit)
        imavResultContinue = itRoot.findViewById(ResIds.imavResultContinue)
        imavResultNext = itRoot.findViewById(ResIds.imavResultNext)
        val tvResultExit = itRoot.findViewById<TextView>(ResIds.tvResultExit)
        tvResultContinue = itRoot.findViewById(ResIds.tvResultContinue)
        val tvResultNext = itRoot.findViewById<TextView>(ResIds.tvResultNext)

        vListenOrigin = itRoot.findViewById(ResIds.vListenOrigin)
        imavListenOrigin = itRoot.findViewById(ResIds.imavListenOrigin)
        vListenSelf = itRoot.findViewById(ResIds.vListenSelf)
        imavListenSelf = itRoot.findViewById(ResIds.imavListenSelf)
        imavShareWechat = itRoot.findViewById(ResIds.imavShareWechat)
        imavShareFriend = itRoot.findViewById(ResIds.imavShareFriend)

        vLineLeft = itRoot.findViewById(ResIds.vLineLeft)
        tvShareTo = itRoot.findViewById(ResIds.tvShareTo)
        vLineRight = itRoot.findViewById(ResIds.vLineRight)
        tvListenOrigin = itRoot.findViewById(ResIds.tvListenOrigin)
        tvListenSelf = itRoot.findViewById(ResIds.tvListenSelf)
        tvShareWechat = itRoot.findViewById(ResIds.tvShareWechat)
        tvShareFriend = itRoot.findViewById(ResIds.tvShareFriend)
    }

    /**
     * The cancel runs first because repeatCount is -1 and the animation would otherwise loop after
     * detach.
     */
    override fun onDetachedFromWindow() {
        cancelAnimation()
        super.onDetachedFromWindow()
    }

    /**
     * Each call sets a new animation and replaces every click handler, so calling it again
     * restarts playback and drops the earlier callbacks.
     */
    fun configure(
        useAltAnimation: Boolean = false,
        index: Int = 0,
        showContinue: Boolean = false,
        exitClick: (StudyExitCover4ReadBookLayout) -> Unit = {},
        continueClick: (StudyExitCover4ReadBookLayout) -> Unit = {},
        nextClick: (StudyExitCover4ReadBookLayout) -> Unit = {},
        listenOrigin: ((imavListen: ImageView) -> Unit) = {},
        listenSelf: ((imavListen: ImageView) -> Unit) = {},
        shareWechat: (() -> Unit) = {},
        shareFriend: (() -> Unit) = {},
        immediate: Boolean = false
    ) {
        // useAltAnimation chooses one of two asset sets, and each supplies both the animation and
        // its image folder.
        val asset = if (useAltAnimation) {
            LottieAssets.alternate()
        } else {
            LottieAssets.standard()
        }

        lottieView.setAnimation(asset.animation)
        lottieView.setImageAssetsFolder(asset.imageFolder)
        // A repeat count of -1 loops forever, until cancelAnimation runs.
        lottieView.repeatCount = -1
        lottieView.playAnimation()

        // GONE removes the continue button and its label from layout, so the remaining buttons
        // take up its space.
        if (showContinue) {
            imavResultContinue.visibility = View.VISIBLE
            tvResultContinue.visibility = View.VISIBLE
        } else {
            imavResultContinue.visibility = View.GONE
            tvResultContinue.visibility = View.GONE
        }

        // Hides the listen and share controls
        ViewDelayHelper.runIf(immediate) {
            // INVISIBLE hides these views but keeps their layout space, so the result buttons stay
            // in place.
            vListenOrigin.visibility = View.INVISIBLE
            vListenSelf.visibility = View.INVISIBLE
            imavShareWechat.visibility = View.INVISIBLE
            imavShareFriend.visibility = View.INVISIBLE
            vLineLeft.visibility = View.INVISIBLE
            tvShareTo.visibility = View.INVISIBLE
            vLineRight.visibility = View.INVISIBLE

            imavListenOrigin.visibility = View.INVISIBLE
            imavListenSelf.visibility = View.INVISIBLE
            tvListenOrigin.visibility = View.INVISIBLE
            tvListenSelf.visibility = View.INVISIBLE
            tvShareWechat.visibility = View.INVISIBLE
            tvShareFriend.visibility = View.INVISIBLE
        }
        // The result callbacks receive this layout, so the caller can act on the cover without
        // keeping its own reference.
        imavResultExit.clicksOneByOne { exitClick(this@StudyExitCover4ReadBookLayout) }
        imavResultContinue.clicksOneByOne { continueClick(this@StudyExitCover4ReadBookLayout) }
        imavResultNext.clicksOneByOne { nextClick(this@StudyExitCover4ReadBookLayout) }
        // The listen callbacks receive the matching icon ImageView, so the caller can change that
        // icon.
        vListenOrigin.clicksOneByOne { listenOrigin(imavListenOrigin) }
        vListenSelf.clicksOneByOne { listenSelf(imavListenSelf) }
        imavShareWechat.clicksOneByOne { shareWechat() }
        imavShareFriend.clicksOneByOne { shareFriend() }
    }
}
