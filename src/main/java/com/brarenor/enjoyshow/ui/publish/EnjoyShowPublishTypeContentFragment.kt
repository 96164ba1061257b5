/*
 * Lets the user pick and preview the media for a publish draft: either a grid of up to nine local
 * photos or a single video cover. It reacts to LiveData from the view model obtained in
 * initViewModel. Choices start in an options popup that opens the picture selector (request code
 * 188) or a recording screen (1478). onActivityResult hands each result to the view model through
 * addChooseData, and the screen redraws only when imagesResult, videoResult or clearImagesEvent
 * emits. While upload progress is below 100, a click-absorbing background and a loading view cover
 * the content; they are removed at exactly 100 or when an error tip arrives.
 */
package com.brarenor.enjoyshow.ui.publish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.Navigation
import com.facebook.drawee.view.SimpleDraweeView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.qmuiteam.qmui.widget.QMUILoadingView
import com.qmuiteam.qmui.widget.QMUIProgressBar
import com.brarenor.base.video.ShootVideoActivity
import com.brarenor.base.widget.YjrTitleLayout2
import com.brarenor.enjoyshow.model.ChooseData
import com.brarenor.enjoyshow.model.ChooseDataType
import com.brarenor.base.ui.BaseFragment
import com.brarenor.base.ui.handleResource
import com.brarenor.base.ui.runDelayed
import com.brarenor.base.ui.withActivity as runOnActivity
import com.brarenor.base.ui.ToastUtil
import com.brarenor.base.helper.PictureImageEngine as GlideImageEngine
import com.brarenor.offline.R
import com.brarenor.base.helper.click as bind
import com.brarenor.base.helper.load
import com.brarenor.base.helper.simpleDialog2
import com.brarenor.base.helper.title
import com.brarenor.base.helper.message
import com.brarenor.base.helper.positive
import com.brarenor.base.helper.negative
import com.orhanobut.dialogplus.ListHolder as DefaultPopupStyle
import com.orhanobut.dialogplus.DialogPlus as OptionsPickerPopup
import com.brarenor.base.storage.PreferenceStore
import com.brarenor.enjoyshow.viewmodel.EnjoyShowPublishHandler
import com.brarenor.enjoyshow.viewmodel.EnjoyShowPublishViewModel

/**
 * 选择编辑作品内容
 */
class EnjoyShowPublishTypeContentFragment : BaseFragment() {
    /**
     * Every observer, the option list and exitPage read this lateinit field, so initViewModel must
     * run before onActivityCreated registers the observers.
     */
    private lateinit var esPublishViewModel: EnjoyShowPublishViewModel

    private lateinit var titleLayout: YjrTitleLayout2
    private lateinit var tvTypeContent: TextView
    private lateinit var tvAddInfo: TextView
    private lateinit var clImage: ConstraintLayout
    private lateinit var clVideo: ConstraintLayout
    /**
     * The nine grid cells in reading order; initViews puts their ids into ids in the same order,
     * so ids[n] is the id of sdvImage(n+1).
     */
    private lateinit var sdvImage1: SimpleDraweeView
    private lateinit var sdvImage2: SimpleDraweeView
    private lateinit var sdvImage3: SimpleDraweeView
    private lateinit var sdvImage4: SimpleDraweeView
    private lateinit var sdvImage5: SimpleDraweeView
    private lateinit var sdvImage6: SimpleDraweeView
    private lateinit var sdvImage7: SimpleDraweeView
    private lateinit var sdvImage8: SimpleDraweeView
    private lateinit var sdvImage9: SimpleDraweeView
    private lateinit var sdvVideoCover: SimpleDraweeView

    /**
     * The progress bar, vUploadBg and loadingView are shown and hidden together as one upload
     * overlay.
     */
    private lateinit var uploadProgressBar: QMUIProgressBar
    private lateinit var vUploadBg: View
    private lateinit var loadingView: QMUILoadingView

    /**
     * The adapter and popup are rebuilt on every showOptionsPicker call, so the list always
     * matches the current selectedCount.
     */
    private var adapter: ArrayAdapter<String>? = null
    private var optionsPicker: OptionsPickerPopup? = null

    /**
     * The presenter is available only when the host is EnjoyShowPublishActivity; under any other
     * host this is null and the publish action does nothing.
     */
    private val publishHandler: EnjoyShowPublishHandler?
        get() {
            val activity = activity
            return if (activity != null && activity is EnjoyShowPublishActivity) {
                activity.enjoyShowPublishPresenter
            } else null
        }

    override fun getLayoutResId() = R.layout.fragment_enjoy_show_publish_type_content

    override fun initViewModel() {
        esPublishViewModel = EnjoyShowPublishViewModel.of(requireActivity())
    }

    override fun initViews() {
        titleLayout = findView(R.id.titleLayout) as YjrTitleLayout2
        tvTypeContent = findView(R.id.tvTypeContent) as TextView
        tvAddInfo = findView(R.id.tvAddInfo) as TextView
        clImage = findView(R.id.clImage) as ConstraintLayout
        clVideo = findView(R.id.clVideo) as ConstraintLayout
        sdvImage1 = findView(R.id.sdvImage1) as SimpleDraweeView
        sdvImage2 = findView(R.id.sdvImage2) as SimpleDraweeView
        sdvImage3 = findView(R.id.sdvImage3) as SimpleDraweeView
        sdvImage4 = findView(R.id.sdvImage4) as SimpleDraweeView
        sdvImage5 = findView(R.id.sdvImage5) as SimpleDraweeView
        sdvImage6 = findView(R.id.sdvImage6) as SimpleDraweeView
        sdvImage7 = findView(R.id.sdvImage7) as SimpleDraweeView
        sdvImage8 = findView(R.id.sdvImage8) as SimpleDraweeView
        sdvImage9 = findView(R.id.sdvImage9) as SimpleDraweeView
        sdvVideoCover = findView(R.id.sdvVideoCover) as SimpleDraweeView
        uploadProgressBar = findView(R.id.uploadProgressBar) as QMUIProgressBar
        vUploadBg = findView(R.id.vUploadBg)
        loadingView = findView(R.id.loadingView) as QMUILoadingView

        // Cleared first so that a second initViews call cannot grow the list past nine; showImages
        // indexes it by image count and expects exactly nine entries.
        ids.clear()
        ids.add(R.id.sdvImage1)
        ids.add(R.id.sdvImage2)
        ids.add(R.id.sdvImage3)
        ids.add(R.id.sdvImage4)
        ids.add(R.id.sdvImage5)
        ids.add(R.id.sdvImage6)
        ids.add(R.id.sdvImage7)
        ids.add(R.id.sdvImage8)
        ids.add(R.id.sdvImage9)

        // Publishing sends the current text of tvTypeContent; the back action goes through the
        // unsaved-changes check in exitPage.
        titleLayout.rightActionClickListener = {
            this.publishHandler?.publish(tvTypeContent.text.toString())
        }
        titleLayout.backActionClickListener = {
            exitPage()
        }
        addDisposable(tvAddInfo.bind {
            showOptionsPicker()
        })
    }

    override fun initEvents() {

    }

    /**
     * Holds the cells laid out for the current image count; showImages rebuilds it on every call.
     */
    private val imageViews = ArrayList<SimpleDraweeView>()
    private val ids = ArrayList<Int>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each stream is cleared of this owner's observers before observing again, so running
        // onActivityCreated more than once does not deliver each value twice.
        esPublishViewModel.imagesResult.removeObservers(this)
        esPublishViewModel.imagesResult.observe(this) {
            handleResource(it) { data ->
                showImages(data)
            }
        }
        esPublishViewModel.videoResult.removeObservers(this)
        esPublishViewModel.videoResult.observe(this) {
            // Only the first path is shown as the cover; an empty list leaves the screen
            // unchanged.
            handleResource(it) { data: ArrayList<String> ->
                if (data.size != 0) {
                    showVideo(data[0])
                }
            }
        }
        esPublishViewModel.clearImagesEvent.removeObservers(this)
        // A null or false event is ignored; true redraws with an empty list, which restores the
        // three-cell layout with the add button in the first cell.
        esPublishViewModel.clearImagesEvent.observe(this) { event->
            if (event != null && event) {
                showImages(ArrayList())
            }
        }

        esPublishViewModel.tipEvent.removeObservers(this)
        esPublishViewModel.tipEvent.observe(this) {tip->
            if (tip.error) {
                runOnActivity {
                    ToastUtil.error(it, tip.msg)
                    hideUploadProgress()
                }
            } else {
                runOnActivity {
                    ToastUtil.show(it, tip.msg)
                }
            }
        }

        esPublishViewModel.uploadCheckEvent.removeObservers(this)
        esPublishViewModel.uploadCheckEvent.observe(this) {
            handleResource(it) { data ->
                if (!esPublishViewModel.isUploadAllowed) {
                    runOnActivity(OpenInfoActivity(data))
                }
            }
        }

        esPublishViewModel.uploadProgressEvent.removeObservers(this)
        esPublishViewModel.uploadProgressEvent.observe(this) { progress ->
            if (progress < 100) {
                uploadProgressBar.visibility = View.VISIBLE
                vUploadBg.visibility = View.VISIBLE
                vUploadBg.isClickable = true//阻止在视频上传过程中,底层view的事件响应
                vUploadBg.setOnClickListener { view ->onUploadBgClick(view)}
                loadingView.visibility = View.VISIBLE
            }
            uploadProgressBar.setProgress(progress, true)
            if (100 == progress) {
                uploadProgressBar.visibility = View.INVISIBLE

                vUploadBg.isClickable = false
                vUploadBg.visibility = View.GONE

                loadingView.visibility = View.GONE
            }

        }
    }

    /**
     * Empty on purpose: together with isClickable it consumes taps on the overlay.
     */
    private fun onUploadBgClick(view: View?) {
        //消耗点击事件,不让底层接受
    }

    /**
     * GONE removes the cells from the layout, unlike makeInvisible, which keeps their space so the
     * grid rows stay aligned.
     */
    private fun hideViews(vararg views: View) {
        for (view in views) {
            view.visibility = View.GONE
            view.setOnClickListener(null)
        }
    }

    private fun hideUploadProgress() {
        // The bar is animated back to 0 first; the overlay is hidden 200 ms later by the delayed
        // block.
        uploadProgressBar.setProgress(0, true)
        runDelayed(200, {
            uploadProgressBar.visibility = View.INVISIBLE

            vUploadBg.isClickable = false
            vUploadBg.visibility = View.GONE

            loadingView.visibility = View.GONE
        })
    }

    private fun setupImageClick(view:SimpleDraweeView,position:Int){
        // Each cell's click carries its index; rebinding on every redraw keeps the index in step
        // with the current order of images.
        addDisposable(view.bind(NavigateToPosition(position,view)))
    }

    /**
     * The grid grows in steps: 0-2 images use 3 cells, 3-5 use 6, 6-9 use all 9. Laid-out cells
     * beyond the images stay invisible, and the first of them holds the add button. With 4 images,
     * cells 1-4 show pictures, cell 5 holds the button and cell 6 is blank.
     */
    private fun showImages(data: ArrayList<String>) {
        // Entering image mode always hides the video container, even for an empty list.
        clVideo.visibility = View.GONE
        clImage.visibility = View.VISIBLE
        imageViews.clear()
        if (data.size in 0..2) {
            imageViews.add(sdvImage1)
            imageViews.add(sdvImage2)
            imageViews.add(sdvImage3)
            // makeInvisible also drops click listeners, so a cell that held an image in an
            // earlier, larger selection is no longer tappable once it is empty.
            makeInvisible(sdvImage1, sdvImage2, sdvImage3)
            hideViews(sdvImage4, sdvImage5, sdvImage6, sdvImage7, sdvImage8, sdvImage9)
        } else if (data.size in 3..5) {
            imageViews.add(sdvImage1)
            imageViews.add(sdvImage2)
            imageViews.add(sdvImage3)
            imageViews.add(sdvImage4)
            imageViews.add(sdvImage5)
            imageViews.add(sdvImage6)
            makeInvisible(sdvImage1, sdvImage2, sdvImage3, sdvImage4, sdvImage5, sdvImage6)
            hideViews(sdvImage7, sdvImage8, sdvImage9)
        } else if (data.size in 6..9) {
            imageViews.add(sdvImage1)
            imageViews.add(sdvImage2)
            imageViews.add(sdvImage3)
            imageViews.add(sdvImage4)
            imageViews.add(sdvImage5)
            imageViews.add(sdvImage6)
            imageViews.add(sdvImage7)
            imageViews.add(sdvImage8)
            imageViews.add(sdvImage9)
            makeInvisible(sdvImage1, sdvImage2, sdvImage3, sdvImage4, sdvImage5, sdvImage6, sdvImage7, sdvImage8, sdvImage9)
        }
        imageViews.forEachIndexed{ i:Int,view:SimpleDraweeView->
            if (i < data.size) {
                view.visibility = View.VISIBLE
                view.load("file://${data[i]}")
                setupImageClick(view,i)
            }
        }
        // Nine images fill the grid, so the add button is removed rather than placed.
        if (9 == data.size) {
            tvAddInfo.visibility = View.GONE
        } else {
            tvAddInfo.visibility = View.VISIBLE
            //把添加按钮放到下一个空位上
            val cs = ConstraintSet()
            cs.clone(clImage)
            val viewId = R.id.tvAddInfo
            // Clearing first drops the anchors from the previous layout; otherwise old and new
            // constraints would both apply.
            cs.clear(viewId)
            // data.size is below nine on this branch, so ids[data.size] is the first empty cell.
            // With 4 images it is ids[4], sdvImage5, and the four connections center the button
            // over that cell.
            cs.connect(viewId, ConstraintSet.START, ids[data.size], ConstraintSet.START)
            cs.connect(viewId, ConstraintSet.END, ids[data.size], ConstraintSet.END)
            cs.connect(viewId, ConstraintSet.TOP, ids[data.size], ConstraintSet.TOP)
            cs.connect(viewId, ConstraintSet.BOTTOM, ids[data.size], ConstraintSet.BOTTOM)
            cs.applyTo(clImage)
        }
    }

    private fun makeInvisible(vararg views: View) {
        for (view in views) {
            view.visibility = View.INVISIBLE
            view.setOnClickListener(null)
        }
    }

    private fun buildPopupOptions():ArrayList<String>{
        // All four options appear only while selectedCount is 0; after that only photo options are
        // offered, so a video cannot be added once something has been chosen.
        val options = if (esPublishViewModel.selectedCount == 0) {
            arrayListOf("拍摄 照片","拍摄 视频","选择 照片","选择 视频")
        }else{
            arrayListOf("拍摄 照片","选择 照片")
        }
        return options
    }

    private fun showOptionsPicker() {
        adapter = null
        optionsPicker = null
        // The third argument is the TextView inside item_publish_option that receives each option
        // label.
        adapter = ArrayAdapter(context!!, R.layout.item_publish_option, R.id.tvOption, buildPopupOptions())
        optionsPicker = OptionsPickerPopup.newDialog(requireContext())
                .setAdapter(adapter)
                .setContentHolder(DefaultPopupStyle())
                .setGravity(Gravity.CENTER)
                .setOnItemClickListener { popup, `object`, view, index ->
                    popup?.run {
                        dismiss()

                        // The picked item is matched by its label text, so these strings must
                        // match those in buildPopupOptions exactly. The selector's camera output
                        // is written to the app cache directory.
                        if ("拍摄 照片" == `object`.toString()) {
                            PictureSelector.create(this@EnjoyShowPublishTypeContentFragment)
                                    .openCamera(PictureMimeType.ofImage())
                                    .imageEngine(GlideImageEngine)
                                    .setOutputCameraPath(requireContext().cacheDir.absolutePath)
                                    .forResult(188)
                        }
                        if ("拍摄 视频" == `object`.toString()) {
                            // The "enjoyShowVideo" preference, false by default, chooses between
                            // the selector's camera and ShootVideoActivity; each path returns with
                            // a different request code.
                            if (PreferenceStore.get("enjoyShowVideo",false)) {
                                PictureSelector.create(this@EnjoyShowPublishTypeContentFragment)
                                        .openCamera(PictureMimeType.ofVideo())
                                        .imageEngine(GlideImageEngine)
                                        .recordVideoSecond(60*3)
                                        .setOutputCameraPath(requireContext().cacheDir.absolutePath)
                                        .forResult(188)
                            } else {
                                // launched by this fragment, so the recording comes back to its onActivityResult
                                ShootVideoActivity.launch(fragment = this@EnjoyShowPublishTypeContentFragment, requestCode = 1478)
                            }
                        }
                        if ("选择 照片" == `object`.toString()) {
                            PictureSelector.create(this@EnjoyShowPublishTypeContentFragment)
                                    .openGallery(PictureMimeType.ofImage())
                                    .isGif(false)//是否显示gif图片
                                    .imageEngine(GlideImageEngine)
                                    .isCamera(false)
                                    .maxSelectNum(9-esPublishViewModel.selectedCount)
                                    .forResult(188)
                        }
                        if ("选择 视频" == `object`.toString()) {
                            PictureSelector.create(this@EnjoyShowPublishTypeContentFragment)
                                    .openGallery(PictureMimeType.ofVideo())
                                    .imageEngine(GlideImageEngine)
                                    .maxSelectNum(1)
                                    .forResult(188)
                        }
                    }

                }
                .create()
        optionsPicker?.show()
    }

    private fun showVideo(firstPath: String) {
        // Switching to video mode hides the image grid entirely.
        clVideo.visibility = View.VISIBLE
        clImage.visibility = View.GONE
        sdvVideoCover.load("file://$firstPath")
        // Any earlier plain listener is dropped before the navigation click is bound to the cover.
        sdvVideoCover.setOnClickListener(null)
        addDisposable(sdvVideoCover.bind {
            Navigation.findNavController(sdvVideoCover)
                    .navigate(R.id.actionVideoPreview)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored. Every PictureSelector flow shares code 188 and
        // is parsed by EnjoyShowPublishActivity.parseChooseData; ShootVideoActivity returns under
        // 1478.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    val chooseData = EnjoyShowPublishActivity.parseChooseData(data)
                    esPublishViewModel.addChooseData(chooseData)
                }
                1478 -> {
                    // The recorder returns its file in the "videoLocalPath" extra, which is
                    // wrapped as a one-element VIDEO ChooseData.
                    var videoLocalPath = data?.getStringExtra("videoLocalPath")
                    val chooseData = ChooseData(ChooseDataType.VIDEO, arrayListOf(videoLocalPath!!))
                    esPublishViewModel.addChooseData(chooseData)
                }
            }
        }
    }

    fun exitPage(){
        // hasUnsavedChanges is given the current text. When it returns true, a confirm dialog is
        // shown and its buttons decide what happens; when it returns false, the activity is
        // finished at once.
        if(esPublishViewModel.hasUnsavedChanges(tvTypeContent.text.toString())){
            simpleDialog2(activity!!) {
                title("提示")
                message("是否退出编辑？")
                positive(ConfirmButtonBuilder(this@EnjoyShowPublishTypeContentFragment))
                negative(CancelButtonBuilder)
            }
        }
        else{
            activity!!.finish()
        }
    }

}
