package com.brarenor.learn.ui.shortcuts

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brarenor.learn.ui.lib.LibraryListActivity
import com.brarenor.model.IndexItemTypeEnum

class OpenDubbingListActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Opens the dubbing list and finishes, so Back skips this empty screen.
    LibraryListActivity.start(this, IndexItemTypeEnum.DUBBING)
    finish()
  }
}
