package com.brarenor.learn.ui.homework

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable

/**
 * The permissions a homework task asks for before its screen opens: storage for the media it
 * downloads, and the microphone where the child records. [isChecked] keeps whether the last
 * request was granted.
 */
sealed class PermissionRequester(private vararg val permissions: String) {
    var isChecked = false

    fun request(activity: FragmentActivity, result: (Boolean) -> Unit): Disposable =
        RxPermissions(activity).request(*permissions).subscribe { result(it) }

    object WatchAnimations : PermissionRequester(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    object ListenAnimations : PermissionRequester(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    object ListenPictureBook : PermissionRequester(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    object ListenTalk : PermissionRequester(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
    object LearnSongs : PermissionRequester(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
    object ReadPictureBook : PermissionRequester(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
}
