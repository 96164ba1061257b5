/*
 * Sends each callback's position, shifted back by two, to d_2.b_4 as an AnimationPlayPos, ignoring
 * the animation argument.
 */
package com.brarenor.learn.ui.animation

import com.brarenor.learn.model.AnimationPlayPos
import com.brarenor.learn.model.SingleAnimation
import f.m.a.b0.d_2

object PlayPosNotifier : (Int, SingleAnimation) -> Unit {
    override fun invoke(pos: Int, it: SingleAnimation) {
        // Position 5 is sent as AnimationPlayPos(3, false).
        d_2.b_4.a(AnimationPlayPos(pos - 2, false))
    }
}
