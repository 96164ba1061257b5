/*
 * An observer of picture-book detail results whose onChanged does nothing, shared through one
 * INSTANCE so a screen can keep a LiveData active without handling its values.
 */
package com.brarenor.learn.free.ui.activity

import androidx.lifecycle.Observer

import com.brarenor.base.data.ArchData
import com.brarenor.learn.model.PictureBookDetail

internal class NoOpObserver : Observer<ArchData<PictureBookDetail>> {
    override fun onChanged(data: ArchData<PictureBookDetail>) {
        // no-op
    }

    companion object {
        val INSTANCE = NoOpObserver()
    }
}
