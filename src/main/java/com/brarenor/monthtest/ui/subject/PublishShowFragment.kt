/*
 * Lets the user write text, pick up to three images and three videos, and preview them. On submit
 * it uploads each picked file in turn and returns the text and the uploaded URLs to the hosting
 * activity. Picks go to the activity-scoped PublishViewModel, and its observed image and video
 * lists fill three fixed thumbnail slots each and move the matching add button. Submit queues
 * videos then images into uploadEntity, with their progress bars in pathProgressView. uploadAt
 * starts one upload at a time, and the upload-result observer advances it, so currentUploadPos and
 * uploading are the state these three share.
 */
package com.brarenor.monthtest.ui.subject

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.google.gson.Gson
import com.facebook.drawee.view.SimpleDraweeView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.qmuiteam.qmui.widget.QMUIProgressBar
import com.brarenor.base.upload.UploadFileType
import com.brarenor.model.MonthTestShowResult
import com.brarenor.monthtest.api.MonthTestRepository
import com.brarenor.base.helper.load as loadImage
import com.brarenor.base.helper.click as onClick
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as EasingInterpolator
import com.brarenor.offline.R
import com.brarenor.base.ui.BaseFragment
import com.brarenor.base.ui.handleResource
import com.brarenor.base.ui.withActivity as setTaskResult
import com.brarenor.base.ui.toast as showMessage
import com.brarenor.base.upload.UploadViewModel
import com.brarenor.monthtest.databinding.FragmentPublishShowBinding
import com.brarenor.base.helper.PictureImageEngine as GlideImageEngine
import com.brarenor.base.storage.PreferenceStore
import com.orhanobut.logger.Logger
import com.brarenor.base.data.ViewModelFactory
import androidx.transition.AutoTransition as DefaultTransition
import androidx.transition.TransitionManager
import java.util.UUID

class PublishShowFragment : BaseFragment() {

    /**
     * Set in createView; reading vb before that throws.
     */
    private var _vb: FragmentPublishShowBinding? = null
    private val vb: FragmentPublishShowBinding get() = _vb!!

    /**
     * Obtained from the activity's ViewModelProvider, so the picked lists outlive this fragment's
     * view and are shared with other fragments of that activity.
     */
    private val viewModel: PublishViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(MonthTestRepository)).get(PublishViewModel::class.java)
    }
    private lateinit var uploadViewModel: UploadViewModel

    /**
     * These four lists are indexed by slot 0 to 2 and filled in initViews.
     */
    private val imagePics = arrayListOf<SimpleDraweeView>()
    private val imageProgress = arrayListOf<QMUIProgressBar>()
    private val videoPics = arrayListOf<SimpleDraweeView>()
    private val videoProgress = arrayListOf<QMUIProgressBar>()

    /**
     * Maps a queue position in uploadEntity to the progress bar of that file, rebuilt on each
     * submit.
     */
    private val pathProgressView = hashMapOf<Int, QMUIProgressBar>()

    /**
     * Index into uploadEntity of the file being uploaded, read by the upload observer to know
     * which entry and bar a result belongs to.
     */
    private var currentUploadPos = 0
    private var uploading = false
    private val uploadEntity = arrayListOf<PublishMedia>()

    /**
     * The view comes from the binding in createView, not from a layout id.
     */
    override fun getLayoutResId(): Int = -1

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        _vb = FragmentPublishShowBinding.inflate(inflater, container, false)
        return _vb!!.root
    }

    override fun initViewModel() {
        uploadViewModel = UploadViewModel.Companion.obtain(this)
    }

    override fun initViews() {
        // Request code 1 routes the pick to the image branch of onActivityResult.
        vb.tvAddImageInfo.onClick {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine)
                .theme(R.style.yjr_pub_picture_default_style)
                .maxSelectNum(3)
                .isCompress(true)
                .compressQuality(60)
                .minimumCompressSize(100)
                .forResult(1)
        }
        // Request code 2 marks video picks, which are not compressed and are used by their plain
        // path.
        vb.tvAddVideoInfo.onClick {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideImageEngine)
                .theme(R.style.yjr_pub_picture_default_style)
                .maxSelectNum(3)
                .forResult(2)
        }
        // The text action submits and uploads, while the back action cancels with an empty result.
        vb.titleBar.setTextActionClickListener {
            submit(false)
        }
        vb.titleBar.setBackActionClickListener {
            submit(true)
        }
        // Clearing first keeps each list at three entries when initViews runs again for a new
        // binding.
        imagePics.clear()
        imagePics.add(vb.ivImage1)
        imagePics.add(vb.ivImage2)
        imagePics.add(vb.ivImage3)

        videoPics.clear()
        videoPics.add(vb.ivVideo1)
        videoPics.add(vb.ivVideo2)
        videoPics.add(vb.ivVideo3)

        imageProgress.clear()
        imageProgress.add(vb.pbImage1)
        imageProgress.add(vb.pbImage2)
        imageProgress.add(vb.pbImage3)

        videoProgress.clear()
        videoProgress.add(vb.pbVideo1)
        videoProgress.add(vb.pbVideo2)
        videoProgress.add(vb.pbVideo3)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner ties the observers to the current view, so they are
        // registered again with each new view.
        viewModel.imageListData().observe(viewLifecycleOwner) {
            handleResource(it) { list ->
                Logger.log(6, "YJR", Gson().toJson(list), null)
                // All slots are hidden first so that slots past a shorter list stay hidden; list
                // index maps straight to slot, so the list must hold at most three entries.
                imagePics.forEach { img -> img.visibility = View.INVISIBLE }
                list.forEachIndexed { index, publishMedia ->
                    imagePics[index].visibility = View.VISIBLE
                    imagePics[index].loadImage("file://" + publishMedia.localPath)
                    imagePics[index].onClick {
                        // The preview gets the local path and the slot index.
                        val action = PreviewDirections.toImagePreview(publishMedia.localPath, index)
                        Navigation.findNavController(imagePics[index])
                            .navigate(action)
                    }
                }
                // The list size picks where the add button goes.
                updateLayoutOf(list.size, true)
            }
        }
        viewModel.videoListData().observe(viewLifecycleOwner) {
            handleResource(it) { list ->
                videoPics.forEach { video -> video.visibility = View.INVISIBLE }
                list.forEachIndexed { index, publishMedia ->
                    videoPics[index].visibility = View.VISIBLE
                    videoPics[index].loadImage("file://" + publishMedia.localPath)
                    videoPics[index].onClick {
                        val action = PreviewDirections.toVideoPreview(publishMedia.localPath, index)
                        Navigation.findNavController(imagePics[index])
                            .navigate(action)
                    }
                }
                updateLayoutOf(list.size, false)
            }
        }

        uploadViewModel.getUploadResult().observe(viewLifecycleOwner) {
            val progressAndUrl = it.data!!
            // The bar is shown when its first result arrives.
            val progressBar = pathProgressView[currentUploadPos]!!.apply {
                visibility = View.VISIBLE
            }
            // Int.MIN_VALUE marks a failed upload, Int.MAX_VALUE marks a finished upload with its URL in
            // second, and any other value is shown as progress.
            when (val progress = progressAndUrl.first) {
                Int.MIN_VALUE -> {
                    // A failed upload ends this submit; submitting again goes on from the file that failed.
                    uploading = false
                    showMessage(progressAndUrl.second)
                }
                Int.MAX_VALUE -> {
                    Logger.log(6, "YJR", "url -> ${progressAndUrl.second}", null)
                    // The URL is kept on the queue entry, which also lets a later submit skip this
                    // file.
                    uploadEntity[currentUploadPos].url = progressAndUrl.second as String
                    // upload to the next one
                    uploadAt(currentUploadPos + 1)
                }
                else -> {
                    // Any other value is written straight to the bar as its progress.
                    progressBar.progress = progress
                }
            }
        }
    }

    /**
     * position is the count of filled slots. For example, one image pins the image add group on
     * all four sides to imageSlot2, the first empty slot, and three images hide the group.
     */
    private fun updateLayoutOf(position: Int, isImage: Boolean) {
        val cst = ConstraintSet().apply {
            // Cloning the current constraints means only the add group is changed.
            clone(vb.root)
        }
        val groupId = if (isImage) R.id.layoutAddImage else R.id.layoutAddVideo
        if (3 == position) {
            cst.setVisibility(groupId, View.GONE)
            cst.applyTo(vb.root)
            return
        }
        val alignViewId = when (position) {
            0 -> if (isImage) R.id.imageSlot1 else R.id.videoSlot1
            1 -> if (isImage) R.id.imageSlot2 else R.id.videoSlot2
            2 -> if (isImage) R.id.imageSlot3 else R.id.videoSlot3
            else -> if (isImage) R.id.imageSlot1 else R.id.videoSlot1
        }
        cst.setVisibility(groupId, View.VISIBLE)
        cst.connect(groupId, ConstraintSet.LEFT, alignViewId, ConstraintSet.LEFT)
        cst.connect(groupId, ConstraintSet.TOP, alignViewId, ConstraintSet.TOP)
        cst.connect(groupId, ConstraintSet.RIGHT, alignViewId, ConstraintSet.RIGHT)
        cst.connect(groupId, ConstraintSet.BOTTOM, alignViewId, ConstraintSet.BOTTOM)
        // The transition must begin before applyTo so that the move is animated.
        TransitionManager.beginDelayedTransition(vb.root, DefaultTransition().apply {
            setDuration(500L)
            setInterpolator(EasingInterpolator())
        })
        cst.applyTo(vb.root)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                val list = PictureSelector.obtainMultipleResult(data)
                if (list.isNotEmpty()) {
                    // A compressed image is taken from compressPath, otherwise from its original
                    // path.
                    viewModel.addImages(list.map { if (it.isCompressed) it.compressPath else it.path })
                }
            }
            2 -> {
                val list = PictureSelector.obtainMultipleResult(data)
                if (list.isNotEmpty()) {
                    viewModel.addVideos(list.map { it.path })
                }
            }
        }
    }

    override fun initData() {
    }

    /**
     * Cancel finishes with RESULT_CANCELED and an empty MonthTestShowResult. A real submit needs
     * non-empty text and then builds the upload queue.
     */
    private fun submit(isCancel: Boolean) {
        if (isCancel) {
            setTaskResult {
                val intent = Intent().apply {
                    putExtra("data", MonthTestShowResult("", emptyList(), emptyList()))
                }
                it.setResult(Activity.RESULT_CANCELED, intent)
                it.finish()
            }
            return
        }
        if (TextUtils.isEmpty(vb.etContent.text.toString())) {
            showMessage("\u8bf7\u8f93\u5165\u5185\u5bb9")
            return
        }

        // A submit while the uploads run is ignored, and each submit queues the media anew, so no
        // file is queued or uploaded twice.
        if (uploading) {
            return
        }
        // Set before queueing and cleared only on a failed upload, so taps during the uploads are
        // dropped.
        uploading = true
        uploadEntity.clear()
        pathProgressView.clear()
        // prepare upload
        // video first
        var index = 0
        // all with a lambda that returns true walks every video, giving each its index. For
        // example, two videos and one image give the queue v0, v1, i0 and the bars 0 to pbVideo1,
        // 1 to pbVideo2 and 2 to pbImage1.
        viewModel.videoList().all {
            pathProgressView[index] = videoProgress[index]
            uploadEntity.add(it)
            index++
            true
        }
        // Image keys start after the videos so that the queue positions and the progress keys line
        // up.
        val videoSize = uploadEntity.size
        index = 0
        viewModel.imageList().all {
            pathProgressView[videoSize + index] = imageProgress[index]
            uploadEntity.add(it)
            index++
            true
        }
        uploadAt()
    }

    private fun uploadAt(pos: Int = 0) {
        // Reaching the end of the queue means each queued file has a URL. With nothing picked, the
        // first call ends here and returns the text with empty lists.
        if (pos == uploadEntity.size) {
            Logger.log(6, "YJR", "video -> ${Gson().toJson(viewModel.videoList())}", null)
            Logger.log(6, "YJR", "image -> ${Gson().toJson(viewModel.imageList())}", null)
            // The URLs are read back from the view model's lists, not from uploadEntity.
            val images = viewModel.imageList().map { it.url }
            val videos = viewModel.videoList().map { it.url }
            setTaskResult {
                val intent = Intent().apply {
                    putExtra(
                        "data", MonthTestShowResult(vb.etContent.text.toString(), images, videos)
                    )
                }
                it.setResult(Activity.RESULT_OK, intent)
                it.finish()
            }
            return
        }
        // Set before the upload starts so the observer ties its results to this entry.
        currentUploadPos = pos
        val item = uploadEntity[pos]
        // A file uploaded by an earlier submit keeps its key.
        if (item.url.isNotEmpty()) {
            uploadAt(pos + 1)
            return
        }
        // The remote path is the child id, then pic or video, then a random UUID, with .mp4 added
        // only for videos.
        val currentChildId = PreferenceStore.get<Long>("currentLoginChildId")
        val path = "$currentChildId/${
            if (item.type == MediaType.IMAGE) "pic" else "video"
        }/${
            if (item.type == MediaType.IMAGE) UUID.randomUUID().toString()
            else "${UUID.randomUUID()}.mp4"
        }"
        // The upload's results arrive through the observer, which calls uploadAt with the next
        // position once a URL comes back.
        uploadViewModel.upload(
            item.localPath,
            UploadFileType.YJR_MONTH_TEST_SHOW,
            path
        )
    }

    companion object
}
