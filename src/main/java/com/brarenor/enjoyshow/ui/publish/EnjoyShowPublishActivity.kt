/*
 * Starts and hosts the screen for publishing a picture or video post. The companion object opens a
 * media choice dialog, turns picker results into a ChooseData, and starts the screen with the task
 * settings as extras. initExtras restores those settings from saved state or the intent, and
 * initViewModel hands them to the view model and the handler. onCreate watches the view model's
 * result and returns it to the caller when publishing succeeds. onSaveInstanceState writes the
 * same keys that initExtras reads, so the settings survive recreation.
 */
package com.brarenor.enjoyshow.ui.publish

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

import com.google.gson.JsonObject

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.brarenor.base.video.ShootVideoActivity
import com.brarenor.offline.R
import com.brarenor.enjoyshow.model.ChooseData
import com.brarenor.enjoyshow.model.ChooseDataType

import com.brarenor.enjoyshow.viewmodel.EnjoyShowPublishHandler
import com.brarenor.enjoyshow.viewmodel.EnjoyShowPublishViewModel

import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource

import com.brarenor.base.helper.PictureImageEngine as GlideImageEngine
import com.brarenor.base.helper.PictureFileHelper

import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ListHolder
import com.orhanobut.hawk.Hawk

import com.brarenor.base.data.ArchData as Resource

import java.util.Locale

class EnjoyShowPublishActivity : BaseActivity() {

    companion object PublishCompanion {

        /**
         * The same keys name the extras written by start and the saved-state entries, so both
         * paths in initExtras read them alike.
         */
        const val PARAM_CHOOSE_DATA = "chooseData"

        const val TASK_ID = "taskId"

        const val NEED_ZIP = "needZip"

        const val IS_HOMEWORK_SHOW = "isHomeworkShow"

        /**
         * Only the first picked item decides the type: "image/jpeg" gives PIC and "video/mp4"
         * gives VIDEO for the whole list. A null or empty result gives PIC with an empty list.
         */
        fun parseChooseData(data: Intent?): ChooseData {
            val result: List<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
            if (result == null || result.isEmpty()) {
                return ChooseData(ChooseDataType.PIC, ArrayList())
            }
            // Lowercasing with Locale.ROOT lets "IMAGE/PNG" match the "image/" prefix on any
            // device locale.
            val mimeType = result[0].mimeType.lowercase(Locale.ROOT)
            return if (mimeType.startsWith("image/")) ChooseData(
                ChooseDataType.PIC,
                ArrayList(PictureFileHelper.copyFiles(result, "obtainData image"))
            )
            else ChooseData(ChooseDataType.VIDEO, ArrayList(PictureFileHelper.copyFiles(result, "")))
        }

        fun openMediaPicker(context: Context) {
            showMediaPicker(context)
        }

        /**
         * Does nothing unless the context is an Activity, because the dialog and the pickers both
         * need one.
         */
        private fun showMediaPicker(context: Context) {
            if (context is Activity) {
                // The order of these labels sets the dialog order, and onPickerItemClick matches
                // on these exact strings, so a label must be changed in both places.
                val mediaAdapter = ArrayAdapter(
                    context, R.layout.dialog_bottom_option_item, R.id.title,
                    listOf("拍摄 照片", "拍摄 视频", "选择 照片", "选择 视频")
                )
                val mediaPop = DialogPlus.newDialog(context)
                    .setAdapter(mediaAdapter)
                    .setContentHolder(ListHolder())
                    .setGravity(Gravity.CENTER)
                    .setOnItemClickListener { picker: DialogPlus?, item: Any?, view: View?, pos: Int ->
                        onPickerItemClick(
                            context,
                            picker,
                            item,
                            view,
                            pos
                        )
                    }
                    .create()
                mediaPop?.show()
            }
        }

        /**
         * Dismisses the dialog, then starts the action whose label equals the clicked item's text.
         * Every picker path returns to the activity with request code 188. Only the custom
         * shooting screen uses 1478, so the result handler must accept both codes.
         */
        private fun onPickerItemClick(
            context: Context,
            picker: DialogPlus?,
            item: Any?, view: View?, pos: Int
        ) {
            if (picker != null) {
                picker.dismiss()
                if ("拍摄 照片" == item.toString()) {
                    // Camera photos are written to the app cache directory.
                    PictureSelector.create(context as Activity)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideImageEngine)
                        .setOutputCameraPath(context.cacheDir.absolutePath)
                        .forResult(188)
                }
                //拍摄 视频
                if ("拍摄 视频" == item.toString()) {
                    // The stored flag, which defaults to false, chooses the library camera with a
                    // 180-second (3 × 60) recording limit; otherwise ShootVideoActivity records
                    // the video.
                    val fsVideo: Boolean = Hawk.get("enjoyShowVideo", false)
                    if (fsVideo) {
                        PictureSelector.create(context as Activity)
                            .openCamera(PictureMimeType.ofVideo())
                            .imageEngine(GlideImageEngine)
                            .recordVideoSecond(3 * 60)
                            .setOutputCameraPath(context.cacheDir.absolutePath)
                            .forResult(188)
                    } else
                        ShootVideoActivity.launch(context, requestCode = 1478)
                }
                //选择 照片
                if ("选择 照片" == item.toString()) {
                    // Gallery images allow up to 9 picks, with GIFs and the in-gallery camera
                    // turned off.
                    PictureSelector.create(context as Activity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideImageEngine)
                        .isGif(false)
                        .isCamera(false)
                        .maxSelectNum(9)
                        .forResult(188)
                }
                //选择 视频
                if ("选择 视频" == item.toString()) {
                    // Only one video can be picked.
                    PictureSelector.create(context as Activity)
                        .openGallery(PictureMimeType.ofVideo())
                        .imageEngine(GlideImageEngine)
                        .maxSelectNum(1)
                        .forResult(188)
                }
            }
        }

        /**
         * chooseData travels as its JSON string and is parsed back in initExtras.
         */
        fun start(context: Context, taskId: Long, chooseData: ChooseData, needZip: Boolean, isHomeworkShow: Boolean = false, forResult: Boolean = false) {
            val i = Intent(context, EnjoyShowPublishActivity::class.java)
            i.putExtra(PARAM_CHOOSE_DATA, chooseData.toJson())
            i.putExtra(TASK_ID, taskId)
            i.putExtra(NEED_ZIP, needZip)
            i.putExtra(IS_HOMEWORK_SHOW, isHomeworkShow)
            // Results come back with request code 123. If forResult is true but the context is not
            // an Activity, nothing is started.
            if (forResult) {
                if (context is Activity) {
                    context.startActivityForResult(i, 123)
                }
            } else
                context.startActivity(i)
        }
    }

    private lateinit var esPublishViewModel: EnjoyShowPublishViewModel
    lateinit var enjoyShowPublishPresenter: EnjoyShowPublishHandler
        private set

    private lateinit var chooseData: ChooseData
    private var taskId: Long = 0
    private var needZip: Boolean = false
    private var isHomeworkShow: Boolean = false

    /**
     * The nav host fragment in R.id.fragment_container, found in initView; onBackPressed looks at
     * its first child.
     */
    private var contentFragment: Fragment? = null

    /**
     * When the type content page is showing, back is passed to its exitPage instead of closing the
     * activity.
     */
    override fun onBackPressed() {
        if (contentFragment?.childFragmentManager!!.fragments[0] is EnjoyShowPublishTypeContentFragment) {
            val contentFragment =
                contentFragment?.childFragmentManager!!.fragments[0] as EnjoyShowPublishTypeContentFragment
            contentFragment.exitPage()
        } else
            super.onBackPressed()
    }

    override fun initView() {
        contentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
    }

    /**
     * Reads the fields set by initExtras, so it must run after it. Otherwise the lateinit
     * chooseData throws, and the other settings fall back to 0 and false.
     */
    override fun initViewModel() {
        esPublishViewModel = EnjoyShowPublishViewModel.get(this)
        esPublishViewModel.setTaskId(taskId)
        esPublishViewModel.setNeedZip(needZip)
        esPublishViewModel.setHomeworkShow(isHomeworkShow)
        esPublishViewModel.setChooseData(chooseData)
        enjoyShowPublishPresenter = EnjoyShowPublishHandler(this, esPublishViewModel)
    }

    override fun layoutResId(): Int = R.layout.activity_enjoy_show_publish

    /**
     * Saved state takes priority over the intent, so a recreated screen keeps its settings.
     */
    override fun initExtras(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // With no saved entry, "{}" is parsed. Both branches replace null or empty media data
            // with an empty PIC selection.
            chooseData = ChooseData.fromJson(savedInstanceState.getString(PARAM_CHOOSE_DATA, "{}"))
            if (chooseData.data == null || chooseData.data?.size == 0) {
                chooseData = ChooseData(ChooseDataType.PIC, ArrayList())
            }
            taskId = savedInstanceState.getLong(TASK_ID, 0)
            needZip = savedInstanceState.getBoolean(NEED_ZIP, false)
            isHomeworkShow = savedInstanceState.getBoolean(IS_HOMEWORK_SHOW, false)
        } else {
            // The intent must carry PARAM_CHOOSE_DATA, as start always puts it. A missing extra
            // throws here.
            chooseData = ChooseData.fromJson(intent.getStringExtra(PARAM_CHOOSE_DATA)!!)
            if (chooseData.data == null || chooseData.data?.size == 0) {
                chooseData = ChooseData(ChooseDataType.PIC, ArrayList())
            }
            taskId = intent.getLongExtra(TASK_ID, 0)
            needZip = intent.getBooleanExtra(NEED_ZIP, false)
            isHomeworkShow = intent.getBooleanExtra(IS_HOMEWORK_SHOW, false)
        }
    }

    /**
     * The post is returned only when the view model reports success: its JSON goes to the caller
     * as "resultJsonStr" with RESULT_OK, and the screen closes.
     */
    private fun handlePublishResult(resource: Resource<JsonObject>) {
        handleResource(resource) { data: JsonObject ->
            if (esPublishViewModel.isSuccess()) {
                val result = Intent()
                result.putExtra("resultJsonStr", data.toString())
                this@EnjoyShowPublishActivity.setResult(Activity.RESULT_OK, result)
                this@EnjoyShowPublishActivity.finish()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return Navigation.findNavController(this, R.id.fragment_container).navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removing this owner's earlier observers first keeps handlePublishResult from being
        // registered twice. esPublishViewModel must already be assigned, since it is lateinit.
        esPublishViewModel.resultLiveData.removeObservers(this)
        esPublishViewModel.resultLiveData.observe(this) { resource ->
            handlePublishResult(resource)
        }
    }

    /**
     * The handler is released before the base teardown.
     */
    override fun onDestroy() {
        enjoyShowPublishPresenter.release()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(PARAM_CHOOSE_DATA, chooseData.toJson())
        outState.putLong(TASK_ID, taskId)
        outState.putBoolean(NEED_ZIP, needZip)
        outState.putBoolean(IS_HOMEWORK_SHOW, isHomeworkShow)
    }

}
