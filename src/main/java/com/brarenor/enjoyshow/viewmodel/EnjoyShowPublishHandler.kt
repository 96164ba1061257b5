/*
 * Turns the text and media chosen in EnjoyShowPublishViewModel into a post. publish reads the
 * media list from the view model and uploads each file in turn through the activity's
 * UploadViewModel. onUpload, fed by the observer registered at construction, stores each returned
 * key, moves index on and reports progress; after the last file, post hands the text and keys to
 * the view model. The running flag guards the chain, so a second publish or a late upload result
 * is ignored, and release ends a chain and detaches the observer.
 */
package com.brarenor.enjoyshow.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.brarenor.base.data.ArchData
import com.brarenor.base.upload.UploadFileType
import com.brarenor.base.upload.UploadViewModel
import com.brarenor.enjoyshow.model.ESPublishTip
import com.brarenor.enjoyshow.model.ESUploadMedia
import kotlin.Pair

/**
 * Publishes the post of the publish screen: refuses an empty one, uploads its pictures or video one
 * after another (the upload host keeps each under its key), reporting the progress, then posts it.
 */
class EnjoyShowPublishHandler(private val activity: FragmentActivity, private val viewModel: EnjoyShowPublishViewModel) {
    private val uploads = UploadViewModel.Companion.obtain(activity)
    private val pending = ArrayList<ESUploadMedia>()
    /**
     * Place in pending of the file now uploading; each file before it already holds its key in
     * originUrl.
     */
    private var index = 0
    private var text = ""
    private var pictures = true
    private var running = false

    private val uploadObserver = Observer<ArchData<Pair<Int, String>>> { onUpload(it) }

    init {
        uploads.uploadResult.observe(activity, uploadObserver)
    }

    fun publish(text: String) {
        // A tap while an upload chain runs is dropped rather than starting a second chain.
        if (running) return
        val (paths, pictures) = viewModel.media()
        if (text.trim().isEmpty() && paths.isEmpty()) {
            viewModel.tipEvent.value = ESPublishTip(true, "请输入内容或选择图片、视频")
            return
        }
        this.text = text
        this.pictures = pictures
        pending.clear()
        paths.forEach { pending.add(ESUploadMedia(it, "", "")) }
        index = 0
        running = true
        // With text and no media, the post goes out at once with an empty key list, which the view
        // model sends as a TEXT post.
        if (pending.isEmpty()) {
            post()
        } else {
            viewModel.uploadProgressEvent.value = 0
            upload()
        }
    }

    private fun upload() {
        val type = if (pictures) UploadFileType.ENJOY_SHOW_MEDIA_IMAGE else UploadFileType.ENJOY_SHOW_MEDIA_VIDEO
        uploads.upload(pending[index].localPath, type)
    }

    /** (progress, "") while a file goes up, (Int.MAX_VALUE, key) when it is up, (Int.MIN_VALUE, message) on failure. */
    private fun onUpload(result: ArchData<Pair<Int, String>>?) {
        val value = result?.data ?: return
        if (!running) return
        when (value.first) {
            Int.MIN_VALUE -> {
                running = false
                viewModel.tipEvent.value = ESPublishTip(true, value.second.ifEmpty { "上传失败" })
            }
            Int.MAX_VALUE -> {
                pending[index].originUrl = value.second
                index++
                if (index < pending.size) {
                    viewModel.uploadProgressEvent.value = index * 100 / pending.size
                    upload()
                } else {
                    viewModel.uploadProgressEvent.value = 100
                    post()
                }
            }
            else -> viewModel.uploadProgressEvent.value = (index * 100 + value.first) / pending.size
        }
    }

    private fun post() {
        running = false
        viewModel.publish(text, pending.map { it.originUrl }, pictures)
    }

    fun release() {
        running = false
        uploads.uploadResult.removeObserver(uploadObserver)
    }
}
