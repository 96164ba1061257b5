package com.brarenor.enjoyshow.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.enjoyshow.api.EnjoyShowRepository
import com.brarenor.enjoyshow.model.ChooseData
import com.brarenor.enjoyshow.model.ChooseDataType
import com.brarenor.enjoyshow.model.ESPublishTip
import com.google.gson.JsonObject

/**
 * What a post being written holds: up to nine pictures or one video (local paths), the task it
 * answers, and the publish call with its answer. Shared by the publish screen and its pages.
 */
class EnjoyShowPublishViewModel : ViewModel() {
    private var taskId = 0L
    private var needZip = false
    private var homeworkShow = false

    private val images = ArrayList<String>()
    private val videos = ArrayList<String>()

    val imagesResult = MutableLiveData<ArchData<ArrayList<String>>>()
    val videoResult = MutableLiveData<ArchData<ArrayList<String>>>()
    val clearImagesEvent = MutableLiveData<Boolean>()
    val tipEvent = MutableLiveData<ESPublishTip>()
    val uploadProgressEvent = MutableLiveData<Int>()

    /** The answer of a free or task post, for the screen to open it (a homework show answers through [resultLiveData]). */
    val uploadCheckEvent = MutableLiveData<ArchData<JsonObject>>()
    val resultLiveData = MutableLiveData<ArchData<JsonObject>>()

    /** A homework show hands its answer back to the homework screen; any other post is opened. */
    val isUploadAllowed: Boolean
        get() = homeworkShow

    val selectedCount: Int
        get() = images.size + videos.size

    fun setTaskId(taskId: Long) {
        this.taskId = taskId
    }

    fun setNeedZip(needZip: Boolean) {
        this.needZip = needZip
    }

    fun setHomeworkShow(homeworkShow: Boolean) {
        this.homeworkShow = homeworkShow
    }

    fun setChooseData(chooseData: ChooseData) = addChooseData(chooseData)

    /** Pictures are added up to nine in all; a video replaces whatever was chosen. */
    fun addChooseData(chooseData: ChooseData) {
        val paths = chooseData.data ?: return
        if (paths.isEmpty()) return
        if (chooseData.type == ChooseDataType.VIDEO) {
            images.clear()
            videos.clear()
            videos.add(paths[0])
            videoResult.value = ArchData(ArrayList(videos))
        } else {
            videos.clear()
            paths.take(9 - images.size).forEach { images.add(it) }
            imagesResult.value = ArchData(ArrayList(images))
        }
    }

    fun hasUnsavedChanges(text: String) = text.isNotEmpty() || selectedCount > 0

    fun imageUrls(): LiveData<ArchData<ArrayList<String>>> = imagesResult

    fun imageCount() = images.size

    fun deleteImage(index: Int) {
        if (index !in images.indices) return
        images.removeAt(index)
        imagesResult.value = ArchData(ArrayList(images))
    }

    fun selectedVideos(): LiveData<ArchData<ArrayList<String>>> = videoResult

    fun deleteVideo() {
        videos.clear()
        clearImagesEvent.value = true
    }

    /** The local files to upload, in order, and whether they are pictures. */
    fun media(): Pair<List<String>, Boolean> = if (videos.isNotEmpty()) Pair(ArrayList(videos), false) else Pair(ArrayList(images), true)

    /** Whether the last publish went through as a homework show (its answer goes back to the homework screen). */
    fun isSuccess() = homeworkShow && resultLiveData.value?.data != null

    /** Posts [text] with the uploaded [keys] (pictures, or one video). */
    fun publish(text: String, keys: List<String>, pictures: Boolean) {
        val params = hashMapOf<String, Any>(
            "taskId" to taskId, "homeworkShow" to homeworkShow, "content" to text,
            "contentType" to (if (keys.isEmpty()) "TEXT" else if (pictures) "IMAGE" else "VIDEO"), "media" to keys
        )
        val answer = if (homeworkShow) resultLiveData else uploadCheckEvent
        EnjoyShowRepository.request(EnjoyShowRepository.publish(params), JsonObject::class.java, answer)
    }

    companion object {
        fun get(activity: FragmentActivity): EnjoyShowPublishViewModel =
            ViewModelProvider(activity).get(EnjoyShowPublishViewModel::class.java)

        fun of(activity: FragmentActivity) = get(activity)

        fun obtain(activity: FragmentActivity) = get(activity)
    }
}
