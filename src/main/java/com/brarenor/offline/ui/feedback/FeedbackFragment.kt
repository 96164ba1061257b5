/*
 * Runs a feedback screen where the user types text and sees a live "n/500" counter, attaches up to
 * four gallery images, submits everything through the shared view model, or uploads a log
 * separately. The selected image paths live in SelectedImageViewModel, and its selectedPaths
 * LiveData drives showImages, which redraws four fixed image slots on every change. Gallery picks
 * come back through onActivityResult and are passed to addSelected. The slot lists are filled
 * lazily in resetItemVisibility and emptied in onDestroyView, so a recreated view binds to its own
 * new widgets.
 */
package com.brarenor.offline.ui.feedback

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import com.facebook.drawee.view.SimpleDraweeView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.brarenor.base.upload.UploadFileService
import com.brarenor.base.widget.YjrTitleLayout2
import com.brarenor.offline.R
import com.brarenor.base.helper.PictureImageEngine
import com.brarenor.base.helper.click
import com.brarenor.base.helper.load
import com.brarenor.base.helper.message
import com.brarenor.base.helper.negative
import com.brarenor.base.helper.onClick
import com.brarenor.base.helper.positive
import com.brarenor.base.helper.simpleDialog2
import com.brarenor.base.helper.text
import com.brarenor.base.helper.title
import com.brarenor.base.ui.BaseFragment
import com.brarenor.base.ui.handleResource
import com.brarenor.base.ui.toast
import com.brarenor.base.ui.withActivity
import com.brarenor.base.upload.LogUploader
import com.brarenor.offline.viewmodel.SelectedImageViewModel

/**
 * Suppresses the deprecation warnings raised by onBackPressed, onActivityCreated and the
 * onActivityResult flow used below.
 */
@Suppress("DEPRECATION")
class FeedbackFragment : BaseFragment() {

    private lateinit var titleLayout : YjrTitleLayout2
    private lateinit var feedbackVM : SelectedImageViewModel
    private lateinit var etContent : EditText
    private lateinit var tvTextNum: TextView
    private lateinit var btnSubmit: Button
    private lateinit var btnSubmitLog: Button

    private lateinit var textView1 : TextView
    private lateinit var textView2 : TextView
    private lateinit var textView3 : TextView
    private lateinit var textView4 : TextView

    private lateinit var sdv1: SimpleDraweeView
    private lateinit var sdv2: SimpleDraweeView
    private lateinit var sdv3: SimpleDraweeView
    private lateinit var sdv4: SimpleDraweeView

    /**
     * The two lists pair up by index: slot i shows its image in sdvList[i], and textViewList[i] is
     * the label or add trigger under it. Both stay empty until the first showImages call.
     */
    private val textViewList = arrayListOf<TextView>()
    private val sdvList = arrayListOf<SimpleDraweeView>()


    override fun getLayoutId(): Int {
        return R.layout.offe_fragment_feedback
    }

    override fun initViewModel() {
        // The view model is created from the hosting activity, not from this fragment.
        feedbackVM = SelectedImageViewModel.factory.create(requireActivity())
        // A null list is skipped, so the slots keep their last drawing.
        feedbackVM.selectedPaths.observe(this) { list ->
            if (list != null) {
                showImages(list)
            }
        }
    }

    override fun initViews() {
        titleLayout = findView(R.id.title_info) as YjrTitleLayout2
        etContent = findView(R.id.et_content) as EditText
        tvTextNum = findView(R.id.tv_text_num) as TextView
        btnSubmit = findView(R.id.btn_submit) as Button
        btnSubmitLog = findView(R.id.btn_submit_log) as Button

        textView1 = findView(R.id.textView1) as TextView
        textView2 = findView(R.id.textView2) as TextView
        textView3 = findView(R.id.textView3) as TextView
        textView4 = findView(R.id.textView4) as TextView

        sdv1 = findView(R.id.sdv1) as SimpleDraweeView
        sdv2 = findView(R.id.sdv2) as SimpleDraweeView
        sdv3 = findView(R.id.sdv3) as SimpleDraweeView
        sdv4 = findView(R.id.sdv4) as SimpleDraweeView

        titleLayout.rightActionClickListener = {
            Navigation.findNavController(titleLayout).navigate(FeedbackFragmentDirections.toFeedbackHistory())
        }

        // With no text typed, back leaves at once. Otherwise a confirm dialog asks first; only the
        // positive button leaves, and the negative button has no action and just closes the
        // dialog.
        titleLayout.backActionClickListener = {
            if (TextUtils.isEmpty(etContent.text.toString())) {
                withActivity { it.onBackPressed() }
            } else {
                simpleDialog2(requireActivity()) {
                    title("提交提示")
                    message("确定暂不提交意见反馈吗？")
                    positive {
                        text("确定")
                        onClick {
                            withActivity { it.onBackPressed() }
                        }
                    }
                    negative {
                        text("取消")
                    }
                }
            }
        }

        etContent.addTextChangedListener(object : TextWatcher{

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter only shows the current length; this watcher does not cut the input
                // at 500.
                tvTextNum.text = "${s?.length}/500"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        //点击提交
        btnSubmit.click {
            // TextUtils.isEmpty only rejects zero-length text, so input made only of spaces still
            // gets submitted.
            if (TextUtils.isEmpty(etContent.text.toString())) {
                toast("请输入文字内容")
            } else {
                // Each tap observes a new submit LiveData. Only success is handled: it starts
                // UploadFileService, presumably to send the attachments, then navigates back to
                // the main screen.
                feedbackVM.submitFeedback(etContent.text.toString()).observe(this) {
                    handleResource(
                        it,
                        onSuccess = {
                            activity?.startService(Intent(activity, UploadFileService::class.java))

                            Navigation.findNavController(btnSubmit).navigate(FeedbackFragmentDirections.feedback2Main())
                        }
                    )
                }
            }
        }

        btnSubmitLog.click {
            // The callback gets a child id and a pair: the first value is success, and the second
            // is an error message or the log location.
            LogUploader.upload(requireActivity()) { childId: Long?, logFile: Pair<Boolean, String> ->
                // A failed upload says why; only an uploaded log is shown for the screenshot.
                if (!logFile.first) {
                    toast(logFile.second)
                    return@upload
                }
                simpleDialog2(requireActivity()) {
                    title("日志提示")
                    // The two known location prefixes are removed, so the dialog shows only the
                    // file part. A location with any other prefix is shown whole.
                    message("感谢反馈!!\n\n宝宝ID: $childId\n日志文件：${logFile.second
                        .replace("https://files.example/enjoy/app/prod/children/debug/log/", "")
                        .replace("https://files.example/enjoy/app/dev/children/debug/log/", "")}\n\n请截屏发给反馈人员")
                    positive {
                        text("确定")
                        // Both buttons only dismiss the dialog; neither triggers any further
                        // action.
                        onClick { d ->
                            d.dismiss()
                        }
                    }
                    negative {
                        text("取消")
                        onClick { d ->
                            d.dismiss()
                        }
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Draws the current selection right away instead of waiting for the next selectedPaths
        // update.
        showImages(feedbackVM.selectedImages())
        // The history flag is cleared before navigating, so coming back to this screen does not
        // jump to history again.
        if (feedbackVM.shouldOpenHistory()) {
            feedbackVM.updateOpenHistory(false)
            Navigation.findNavController(titleLayout).navigate(FeedbackFragmentDirections.toFeedbackHistory())
        }
    }

    override fun initData() {

    }

    private fun resetItemVisibility() {
        // Fills the lists only once per view. Because onDestroyView clears them, a new view adds
        // its own widgets here instead of reusing the old ones.
        if (textViewList.size == 0) {
            textViewList.add(textView1)
            textViewList.add(textView2)
            textViewList.add(textView3)
            textViewList.add(textView4)
            sdvList.add(sdv1)
            sdvList.add(sdv2)
            sdvList.add(sdv3)
            sdvList.add(sdv4)
        }

        // INVISIBLE keeps each slot's space in the layout, so the grid does not shift as images
        // are added.
        sdvList.forEach {
            it.visibility = View.INVISIBLE
            it.isClickable = false
        }

        textViewList.forEach {
            it.visibility = View.INVISIBLE
            it.isClickable = false
        }
    }

    /**
     * Expects at most four paths. For example, two paths show images in slots 0 and 1 with their
     * text views, turn textViewList[2] into the add trigger allowing 2 more picks, and leave slot
     * 3 hidden. Four paths leave no add trigger.
     */
    private fun showImages(selectPicFilePath : ArrayList<String>) {
        resetItemVisibility()

        val length = selectPicFilePath.size
        if (length > 0) {
            var i = 0
            // The do-while loop is only entered when length is greater than zero, so the first
            // slot is never touched for an empty list.
            do {
                sdvList[i].visibility = View.VISIBLE
                sdvList[i].load("file://" + selectPicFilePath[i])
                // Copies i into a local value, because i keeps changing; each listener must
                // preview its own path.
                val index = i
                sdvList[i].setOnClickListener {

                    Navigation.findNavController(titleLayout)
                        .navigate(FeedbackFragmentDirections.toPicturePreview(selectPicFilePath[index]))
                }
                // Increments i only after the text view for the current slot has been shown.
                textViewList[i++].visibility = View.VISIBLE
            } while (i < length)
        }

        if (length != 4) {
            // The text view of the first empty slot becomes the add button, and maxSelectNum
            // limits the picks to the free slots (4 minus length).
            textViewList[length].visibility = View.VISIBLE
            textViewList[length].setOnClickListener {
                PictureSelector
                    .create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)//主题样式
                    .maxSelectNum(4-length)//自选照片数量
                    .imageEngine(PictureImageEngine)
                    .compress(true)//自动使用图片压缩
                    .cropCompressQuality(50)
                    .minimumCompressSize(100)//大小（单位kb）
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Ignores cancelled picks and results from other request codes.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val selectList = PictureSelector.obtainMultipleResult(data)

            // An empty pick adds nothing; the picked items are copied into a new ArrayList before
            // being passed on.
            if (selectList.size != 0) {
                feedbackVM.addSelected(ArrayList(selectList))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references to this view's widgets, so the next view fills the lists again with its
        // own.
        textViewList.clear()
        sdvList.clear()

    }
}
