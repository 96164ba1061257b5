/*
 * Dialog click callback that finishes the fragment's host activity; activity!! throws if the
 * fragment is detached.
 */
package com.brarenor.enjoyshow.ui.publish

import android.content.DialogInterface

internal class FinishActivityOnConfirm(
    private val fragment: EnjoyShowPublishTypeContentFragment
) :
    (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        fragment.activity!!.finish()
    }
}
