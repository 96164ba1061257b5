/*
 * Dialog click callback that ends the screen by calling finish on the stored activity.
 */
package com.brarenor.learn.style.ui.learnsong

import android.content.DialogInterface

internal class FinishOnConfirmListener(
    private val activity: LearnSongsActivity
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        activity.finish()
    }
}
