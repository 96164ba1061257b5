package com.brarenor.monthtest.ui.subject

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brarenor.base.data.ArchData
import com.brarenor.monthtest.api.MonthTestRepository

enum class MediaType {
    IMAGE, VIDEO
}

/** A picked picture or video: where it is on the phone, and its uploaded key once uploaded. */
class PublishMedia(val localPath: String, var url: String, val type: MediaType)

/**
 * The pictures and videos of a show answer (three of each at most), shared by the publish screen
 * and its previews.
 */
class PublishViewModel(private val repository: MonthTestRepository) : ViewModel() {
    private val images = ArrayList<PublishMedia>()
    private val videos = ArrayList<PublishMedia>()
    private val imageData = MutableLiveData<ArchData<List<PublishMedia>>>()
    private val videoData = MutableLiveData<ArchData<List<PublishMedia>>>()

    fun imageListData(): LiveData<ArchData<List<PublishMedia>>> = imageData

    fun videoListData(): LiveData<ArchData<List<PublishMedia>>> = videoData

    fun imageList(): List<PublishMedia> = images

    fun videoList(): List<PublishMedia> = videos

    fun addImages(paths: List<String>) {
        paths.take(MAX - images.size).forEach { images.add(PublishMedia(it, "", MediaType.IMAGE)) }
        imageData.value = ArchData(ArrayList(images))
    }

    fun addVideos(paths: List<String>) {
        paths.take(MAX - videos.size).forEach { videos.add(PublishMedia(it, "", MediaType.VIDEO)) }
        videoData.value = ArchData(ArrayList(videos))
    }

    fun removeImage(index: Int) {
        if (index in images.indices) {
            images.removeAt(index)
            imageData.value = ArchData(ArrayList(images))
        }
    }

    fun removeVideo(index: Int) {
        if (index in videos.indices) {
            videos.removeAt(index)
            videoData.value = ArchData(ArrayList(videos))
        }
    }

    companion object {
        const val MAX = 3
    }
}
