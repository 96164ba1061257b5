/*
 * Zero-argument callback that uses the given image view's navigation controller to open the paste
 * item destination, passing pos under the "pos" key.
 */
package com.brarenor.enjoyshow.ui.publish

import android.os.Bundle
import androidx.navigation.Navigation
import com.facebook.drawee.view.SimpleDraweeView
import com.brarenor.offline.R

internal class NavigateToPosition(
    private val pos: Int,
    private val view: SimpleDraweeView
) :
    () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        bundle.putInt("pos", pos)
        Navigation.findNavController(view).navigate(R.id.action_publish_paste_item_fragment, bundle)
    }
}
