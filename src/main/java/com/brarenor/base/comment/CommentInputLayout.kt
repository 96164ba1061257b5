/*
 * Provides a comment input bar that switches between typing text and holding a button to record a
 * voice clip, with an optional reply target. Text mode submits through the keyboard's send action.
 * In voice mode, a touch stream on the record button drives startRecord and stopAudio, with a
 * one-minute timer that can end the recording early. A finished clip is passed to
 * UploadRepository, and the result is reported as CommentData to commentInputListener. The reply
 * prefix is shared by the send handler, the text-change guard, showReply and resetReply, which
 * keeps it at the start of the text.
 */
package com.brarenor.base.comment

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group

import com.brarenor.base.R
import com.qmuiteam.qmui.widget.QMUIProgressBar
import com.brarenor.base.comment.bean.CommentData
import com.brarenor.base.comment.bean.CommentType
import com.brarenor.base.upload.UploadFileType
import com.brarenor.model.CommentBean

import com.brarenor.base.helper.click
import com.brarenor.base.helper.runDelayed
import com.brarenor.base.storage.FileStorage
import com.brarenor.base.storage.PreferenceStore
import com.brarenor.base.upload.UploadRepository
import com.jakewharton.rxbinding3.view.touches
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxbinding3.widget.textChanges
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import es.dmoral.toasty.Toasty
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.joda.time.DateTime

import java.io.File
import java.util.concurrent.TimeUnit


/**
 * The constructor takes a non-null AttributeSet, so the view can only be built where attributes
 * are supplied, as in XML inflation.
 */
class CommentInputLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private lateinit var rootView: ConstraintLayout

    private lateinit var contentEditText: AppCompatEditText

    private lateinit var switchToVoiceIcon: AppCompatImageView

    private lateinit var switchToKeyboardIcon: AppCompatImageView

    private lateinit var pressRecordButton: AppCompatButton

    private lateinit var progressBar: QMUIProgressBar

    private lateinit var topGroup: Group

    private lateinit var voiceReplyText: TextView

    private lateinit var closeReplyIcon: ImageView

    /**
     * Exposes the inner edit text so callers can reach it directly, for example to focus it or
     * read its text.
     */
    val ET: AppCompatEditText
        get() = contentEditText

    /**
     * 录音按钮的高度，用于判断是否上滑取消
     */
    private var touchHeight = Int.MIN_VALUE

    private val layoutResId: Int
        get() = R.layout.layout_comment_input

    private lateinit var inflater: LayoutInflater

    private var recordStartTime: Long = 0L
    var commentInputListener: CommentInputListener? = null
    private var mAudioRecorder: AudioRecorder? = null

    // 开始录音时记录开始时间，停止时换算为录音时长
    private var audioDuration = 0L
    /**
     * Set to true while the finger is past the cancel threshold during a move, so on release
     * stopAudio gets !needSend and uploads only when it is false.
     */
    private var needSend = false
    private var mRecordDialog: RecordDialog? = null

    /**
     * Holds the reply label at the start of the edit text, or is empty when there is no reply
     * target; the text-change guard keeps the text starting with it.
     */
    private var replyPrefix = ""
    private var replyBean: CommentBean? = null

    // 待上传的录音
    private var audioFile: File? = null

    private var mTimerSubscription: Disposable? = null
    /**
     * Becomes true once a recording has stopped; it stops stopAudio from running twice and tells
     * the release and cancel handlers that the timer already ended the clip.
     */
    private var isSilence = false
    /**
     * Holds the touch, editor, text and click subscriptions plus pending delayed uploads, and is
     * disposed when the view leaves the window.
     */
    private val disposables = CompositeDisposable()

    init {
        init(attrs)
    }

    /**
     * Stops the current clip only once per recording; later calls return at once until startRecord
     * clears isSilence.
     */
    private fun stopAudio(needSend: Boolean) {
        if (isSilence) {
            //已经停止了录音
            return
        }
        isSilence = true
        mTimerSubscription?.dispose()

        mAudioRecorder?.stop()

        commentInputListener?.onRecordStop()

        // audioDuration held the start time, so this leaves the elapsed milliseconds, e.g. a start
        // at 1000 and a stop at 4500 gives 3500.
        audioDuration = System.currentTimeMillis() - audioDuration
        if (needSend) {
            // The upload is scheduled 200 ms after the recorder is stopped, and the delayed task
            // is kept in disposables together with the view's other subscriptions.
            disposables.add(runDelayed(200L, {
                uploadVoice()
            }))
        }
    }

    /**
     * Restores the typing layout and always hides the reply banner group, which only appears in
     * voice mode.
     */
    private fun showTextMode() {
        val transition: androidx.transition.Transition = androidx.transition.AutoTransition()
        transition.setDuration(100L)
        // The transition has to begin before applyTo so that the visibility changes made by the
        // cloned ConstraintSet animate over 100 ms.
        androidx.transition.TransitionManager.beginDelayedTransition(rootView, transition)

        val constraintSet = ConstraintSet()
        constraintSet.clone(rootView)
        constraintSet.setVisibility(R.id.imavSwitch2Voice, View.VISIBLE)
        constraintSet.setVisibility(R.id.etCommentContent, View.VISIBLE)
        constraintSet.setVisibility(R.id.imavSwitch2Keyboard, View.GONE)
        constraintSet.setVisibility(R.id.btnPressRecord, View.GONE)
        constraintSet.setVisibility(R.id.qmuiProgress, View.GONE)
        //强制关闭replayGroup
        constraintSet.setVisibility(R.id.groupTop, View.GONE)

        constraintSet.applyTo(rootView)

        QMUIKeyboardHelper.showKeyboard(contentEditText, true)
    }

    /**
     * Swaps the input for the record button and progress bar, resets progress to zero and hides
     * the keyboard.
     */
    private fun showVoiceMode() {
        val transition: androidx.transition.Transition = androidx.transition.AutoTransition()
        transition.setDuration(100L)
        androidx.transition.TransitionManager.beginDelayedTransition(rootView, transition)

        val constraintSet = ConstraintSet()
        constraintSet.clone(rootView)
        constraintSet.setVisibility(R.id.imavSwitch2Voice, View.GONE)
        constraintSet.setVisibility(R.id.etCommentContent, View.GONE)
        constraintSet.setVisibility(R.id.imavSwitch2Keyboard, View.VISIBLE)
        constraintSet.setVisibility(R.id.btnPressRecord, View.VISIBLE)
        constraintSet.setVisibility(R.id.qmuiProgress, View.VISIBLE)
        // The reply banner is shown only when a reply target was set through showReply.
        if (replyPrefix.isNotEmpty()) {
            constraintSet.setVisibility(R.id.groupTop, View.VISIBLE)
        } else {
            constraintSet.setVisibility(R.id.groupTop, View.GONE)
        }
        progressBar.setProgress(0, false)
        constraintSet.applyTo(rootView)

        QMUIKeyboardHelper.hideKeyboard(this)
    }

    /**
     * Uploads the last recorded clip; audioFile must have been set by startRecord first.
     */
    private fun uploadVoice() {
        val file = audioFile!!
        // File and duration are copied into locals before the asynchronous upload, so a new
        // recording that starts meanwhile cannot change what this upload reports.
        val duration = audioDuration
        val filePath = file.absoluteFile.toString()
        UploadRepository.INSTANCE.upload(filePath, UploadFileType.COMMENT_VOICE, {
            // The callback's first value is a sentinel or a progress value: Int.MIN_VALUE means
            // failure, Int.MAX_VALUE means done, when the second value is stored against the local
            // path and submitted as a VOICE comment with the millisecond duration, and any other
            // value is shown as progress.
            if (it.first == Int.MIN_VALUE) {
                Toasty.error(context, "发布失败，请重新录音发布").show()
            } else if (it.first == Int.MAX_VALUE) {
                //完成
                PreferenceStore.put(it.second, file.absolutePath)
                commentInputListener?.onSubmit(
                    CommentData(
                        it.second, CommentType.VOICE,
                        duration.toInt(), replyBean
                    )
                )
                progressBar.setProgress(0, false)
            } else {
                progressBar.setProgress(it.first, false)
            }
        })
    }

    /**
     * Inflates the views, sets up text mode as the start state and wires every listener.
     */
    private fun init(attrs: AttributeSet) {
        applyAttributes(attrs)
        initViews()

        // In the layout editor only the inflated views are shown, with no listeners or recording.
        if (isInEditMode) {
            return
        }

        // Voice-mode views start hidden, so the bar opens in text mode.
        switchToKeyboardIcon.visibility = View.GONE
        pressRecordButton.visibility = View.GONE
        progressBar.visibility = View.GONE

        switchToVoiceIcon.click {
            showVoiceMode()
        }

        switchToKeyboardIcon.click {
            showTextMode()
        }

        // Only down, up, move and cancel pass the predicate; RxBinding uses the predicate to
        // decide which events are consumed and emitted.
        disposables.add(
            pressRecordButton.touches(
                //只处理几种touch事件
                { it.action == MotionEvent.ACTION_DOWN || it.action == MotionEvent.ACTION_UP || it.action == MotionEvent.ACTION_MOVE || it.action == MotionEvent.ACTION_CANCEL }
            )
                .subscribe {

                    // 根据touch事件改变上滑的切换状态
                    if (Int.MIN_VALUE == touchHeight || touchHeight == 0) {
                        // The height is read lazily on the first touch, because it is zero until
                        // the button has been laid out.
                        touchHeight = pressRecordButton.height
                    }

                    when (it.action) {

                        MotionEvent.ACTION_DOWN -> { // 第一次按下事件
                            pressRecordButton.setBackgroundResource(R.drawable.bg_record_pressed)
                            pressRecordButton.setText(R.string.record_talk)

                            recordStartTime = System.currentTimeMillis()

                            startRecord()
                        }


                        MotionEvent.ACTION_UP -> {     //松手事件
                            // If the 60-second timer already stopped the clip, release only resets
                            // the button and clears the flag.
                            if (isSilence) {
                                isSilence = false
                                pressRecordButton.setBackgroundResource(R.drawable.bg_record_normal)
                                pressRecordButton.setText(R.string.record_touch)
                                return@subscribe
                            }
                            pressRecordButton.setBackgroundResource(R.drawable.bg_record_normal)
                            pressRecordButton.setText(R.string.record_touch)


                            // A hold under 1000 ms counts as invalid: the clip is stopped without
                            // upload and the listener is told it was cancelled.
                            if (System.currentTimeMillis() - recordStartTime < 1000L) {
                                Toasty.error(context, "录音无效！\n请录音超过1秒").show()
                                commentInputListener?.onRecordCancel()
                                stopAudio(false)
                            } else {
                                stopAudio(!needSend)
                            }
                        }

                        MotionEvent.ACTION_CANCEL -> {
                            pressRecordButton.setBackgroundResource(R.drawable.bg_record_normal)
                            pressRecordButton.setText(R.string.record_touch)
                            if (isSilence) {
                                isSilence = false
                                return@subscribe
                            }
                            commentInputListener?.onRecordCancel()
                            stopAudio(false)
                        }

                        // 上滑超过按钮高度两倍时提示取消
                        MotionEvent.ACTION_MOVE -> {
                            // Compares the finger's y offset within the button to twice the button
                            // height, e.g. height 120 and y = -250 gives 250 > 240, so the cancel
                            // tip shows; because of abs, sliding far downward counts as well.
                            if (Int.MIN_VALUE != touchHeight && touchHeight != 0
                                && Math.abs(it.y) > touchHeight * 2
                            ) {
                                mRecordDialog?.showCancelTip()
                                needSend = true
                            } else {
                                mRecordDialog?.showRecording()
                                needSend = false
                            }
                        }
                    }
                })

        // Only the IME send action submits text; an empty field gets a warning and nothing is
        // sent.
        disposables.add(contentEditText.editorActions { it == EditorInfo.IME_ACTION_SEND }
            .subscribe {
                val content = contentEditText.text.toString()
                if (TextUtils.isEmpty(content)) {
                    Toasty.warning(context, "请填写内容提交").show()
                    return@subscribe
                }

                // When the text starts with the prefix, replace removes every occurrence of the
                // prefix string, not only the leading one.
                val trueContent = if (content.startsWith(replyPrefix)) {
                    content.replace(replyPrefix, "")
                } else {
                    content
                }
                commentInputListener?.onSubmit(CommentData(trueContent, CommentType.TEXT, 0, replyBean))
                // Only the prefix is cleared here; replyBean and the field's text remain until
                // resetReply or clearInput is called.
                replyPrefix = ""
            })

        disposables.add(contentEditText.textChanges()
            .subscribe {
                it ?: return@subscribe
                // If an edit removes part of the prefix, the text is reset to the bare prefix with
                // the cursor after it; with an empty prefix every string passes.
                if (!it.startsWith(replyPrefix)) {
                    contentEditText.setText(replyPrefix)
                    contentEditText.setSelection(replyPrefix.length)
                }
            })

        disposables.add(closeReplyIcon.click {
            commentInputListener?.onCloseReply()
        })
    }

    private fun applyAttributes(attrs: AttributeSet) {
    }

    private fun initViews() {
        inflater = LayoutInflater.from(context)
        val view = inflater.inflate(layoutResId, this)

        rootView = view.findViewById(R.id.rootView)
        switchToVoiceIcon = view.findViewById(R.id.imavSwitch2Voice)
        contentEditText = view.findViewById(R.id.etCommentContent)
        switchToKeyboardIcon = view.findViewById(R.id.imavSwitch2Keyboard)
        pressRecordButton = view.findViewById(R.id.btnPressRecord)
        progressBar = view.findViewById(R.id.qmuiProgress)

        topGroup = view.findViewById(R.id.groupTop)
        voiceReplyText = view.findViewById(R.id.tvVoiceReply)
        closeReplyIcon = view.findViewById(R.id.imavCloseReply)
    }

    private fun startRecord() {
        isSilence = false

        audioDuration = System.currentTimeMillis()
        // Each clip gets a new millisecond-timestamped .wav file in the comment voice directory.
        audioFile = File(FileStorage.instance.getCommentVoiceDir(), DateTime.now().toString("yyyy-MM-dd_HH-mm-ss_SSS") + ".wav")
        mAudioRecorder = AudioRecorder(audioFile!!)
        mAudioRecorder!!.start()

        // The timer emits ticks 0 to 60 on the main thread; ticks 0 to 59 show a countdown from 60
        // to 1, and tick 60 ends the clip and uploads it.
        mTimerSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .take(61L) // 设置最长录音时间
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { time ->
                if (60 == time.toInt()) {
                    Toasty.info(context, "录音时长达到60秒").show()
                    stopAudio(true)
                } else {
                    mRecordDialog?.updateCountdown(60 - time.toInt())
                }
            }

        commentInputListener?.onRecordStart()
    }

    /**
     * Removes the reply target and strips its prefix from the current text.
     */
    fun resetReply() {
        topGroup.visibility = View.GONE
        voiceReplyText.text = ""
        var content = contentEditText.text.toString()
        val prefix = replyPrefix
        // The prefix is cleared before setText so the text-change guard sees an empty prefix and
        // does not put the old label back.
        replyPrefix = ""
        contentEditText.setText(content.replace(prefix, ""))
        replyBean = null
    }

    fun clearInput() {
        contentEditText.setText("")
    }

    override fun onDetachedFromWindow() {
        // A timer that is not yet disposed means a recording is in progress, so it is stopped
        // without upload before the subscriptions are torn down.
        if (mTimerSubscription?.isDisposed == false) {
            stopAudio(false)
        }
        disposables.dispose()
        super.onDetachedFromWindow()
    }

    fun setRecordDialog(recordDialog: RecordDialog) {
        mRecordDialog = recordDialog
    }

    @SuppressLint("SetTextI18n")
    fun showReply(bean: CommentBean?) {
        // replyBean is assigned even when bean is null, so passing null clears the target but
        // keeps the existing prefix and text.
        replyBean = bean
        if (bean == null) {
            return
        }

        // The prefix ends with a space so typed text is set apart, while the banner label has
        // none; setText replaces any typed text.
        replyPrefix = "回复：${bean.nickname} "
        voiceReplyText.text = "回复：${bean.nickname}"
        contentEditText.setText(replyPrefix)
        contentEditText.setSelection(replyPrefix.length)

        // The record-to-keyboard icon is visible only in voice mode, so the banner is shown only
        // there.
        if (switchToKeyboardIcon.visibility == View.VISIBLE) {
            topGroup.visibility = View.VISIBLE
        }
    }

    companion object {}
}
