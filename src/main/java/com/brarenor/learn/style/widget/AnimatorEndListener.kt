/*
 * Adapts Animator.AnimatorListener to a single callback. done runs on every end, including one
 * reported after a cancel, and the other events are ignored.
 */
package com.brarenor.learn.style.widget

import android.animation.Animator

/**
 * 只关心end
 */
class AnimatorEndListener(private val done: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        done()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
