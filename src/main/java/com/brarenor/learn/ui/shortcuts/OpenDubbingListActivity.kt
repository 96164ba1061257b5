/*
 * Opens the dubbing list with its localized title and type, then finishes at once, so this screen
 * only forwards to that list.
 */
package com.brarenor.learn.ui.shortcuts

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brarenor.learn.free.ui.activity.PictureBookListActivity
import com.brarenor.learn.model.IndexItemTypeEnum
import com.brarenor.offline.R

class OpenDubbingListActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    PictureBookListActivity.start(this, getString(R.string.yjr_learn_library_dubbing), IndexItemTypeEnum.DUBBING)
    // Finishing immediately keeps this forwarding screen out of the back stack.
    finish()
  }
}
