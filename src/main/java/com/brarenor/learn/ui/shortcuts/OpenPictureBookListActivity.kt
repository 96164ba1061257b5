package com.brarenor.learn.ui.shortcuts

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brarenor.learn.ui.lib.LibraryListActivity
import com.brarenor.model.IndexItemTypeEnum

class OpenPictureBookListActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Forwards to the picture-book list, then finishes, since this screen sets no layout.
    LibraryListActivity.start(this, IndexItemTypeEnum.PICTURE_BOOK)
    finish()
  }
}
