package com.brarenor.learn.ui.shortcuts

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brarenor.learn.ui.lib.LibraryListActivity
import com.brarenor.model.IndexItemTypeEnum

class OpenAnimationListActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // finish() right after starting the animation list keeps this screen out of the back stack.
    LibraryListActivity.start(this, IndexItemTypeEnum.ANIMATION)
    finish()
  }
}
