package com.brarenor.learn.ui.shortcuts

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brarenor.learn.ui.lib.LibraryListActivity
import com.brarenor.model.IndexItemTypeEnum

class OpenSongListActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Starts the song list, then finishes so Back does not return here.
    LibraryListActivity.start(this, IndexItemTypeEnum.SONG)
    finish()
  }
}
