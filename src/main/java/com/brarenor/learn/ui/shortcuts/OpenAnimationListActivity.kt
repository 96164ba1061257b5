/*
 * Opens the animation list with its localized title and type, then finishes at once, so this
 * screen only forwards to that list.
 */
package com.brarenor.learn.ui.shortcuts

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brarenor.learn.free.ui.activity.PictureBookListActivity
import com.brarenor.learn.model.IndexItemTypeEnum
import com.brarenor.offline.R

class OpenAnimationListActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    PictureBookListActivity.start(this, getString(R.string.yjr_learn_library_animation), IndexItemTypeEnum.ANIMATION)
    // Finishing right after the launch drops this screen from the back stack, so Back skips it.
    finish()
  }
}
