/*
 * Plays a homework's class-time video and coordinates follow-along recording, resuming an
 * unfinished session and submitting the homework. The activity attaches a group of overlay
 * receivers to a BaseVideoView. Receivers report back through numeric assist events handled in
 * initView, and the activity signals them by writing keys into the group's shared groupValue.
 * Homework data, record results and submit results arrive as view-model LiveData. A play position
 * and study position saved in PreferenceStore under keys built from the homework id decide whether
 * a resume is offered.
 */
package com.brarenor.learn.style.ui.classtime

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.common.util.concurrent.ListenableFuture
import com.kk.taurus.playerbase.player.IPlayer
import com.kk.taurus.playerbase.widget.BaseVideoView
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler as VideoEventHandler
import com.kk.taurus.playerbase.entity.DataSource as VideoDataSource
import com.kk.taurus.playerbase.receiver.ReceiverGroup as ActivityChildWorkBinding
import com.brarenor.offline.R
import com.brarenor.model.ApiHomeworkClassTime
import com.brarenor.model.ApiHomeworkSubmit
import com.brarenor.model.ClassTimeItem
import com.brarenor.model.ExplainItem
import com.brarenor.analytics.ClickTracker
import com.brarenor.base.helper.message
import com.brarenor.base.helper.negative
import com.brarenor.base.helper.onClick
import com.brarenor.base.helper.positive
import com.brarenor.base.helper.simpleDialog2
import com.brarenor.base.helper.text
import com.brarenor.base.helper.title
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.base.storage.PreferenceStore
import com.orhanobut.logger.Logger
import com.brarenor.base.data.ArchData as Resource

@Route(path = "/learn/classTime", extras = 1)
class ClassTimeActivity : BaseActivity() {
    companion object {
        /**
         * Sends a click-tracking parameter event; the homework id and done flag are formatted into
         * one string, e.g. "homeworkId=7, done=true".
         */
        fun recordStudyEvent(homeworkId: Long, isDone: Boolean) {
            ClickTracker.trackParam(null, "COURSE_EXPLAIN", "homeworkId=$homeworkId, done=$isDone")
        }

        /** Opens the class time of homework [homeworkId]; [isLast] when it is the homework's last open task. */
        fun start(context: Context, homeworkId: Long, isLast: Boolean) {
            // The extra keys here must match the ones read back in initExtras, or the activity
            // starts with homework id 0 and no completion animation.
            context.startActivity(Intent(context, ClassTimeActivity::class.java)
                .putExtra("homeworkId", homeworkId)
                .putExtra("showHomeworkAllItemCompleteAnimation", isLast))
        }
    }

    private lateinit var classTimeViewModel: ClassTimeViewModel
    private lateinit var classTimePresenter: ClassTimePresenter
    private lateinit var videoView: BaseVideoView
    private lateinit var timerCover: TimerCover
    /**
     * Holds every overlay receiver under a string key; its groupValue is the state the activity
     * and receivers share.
     */
    private val receiverGroup = ActivityChildWorkBinding()

    private var homeworkId: Long = 0L
    /**
     * True from a follow start (event 1000) until a record result arrives; onPause uses it to
     * pause the follow session.
     */
    private var following: Boolean = false
    /**
     * Set only by playItem, so onResume never resumes a player that has not been given a data
     * source.
     */
    private var dataLoaded: Boolean = false
    /**
     * Index of the explanation item being studied; saved with the play position so a resumed
     * session can restore it.
     */
    private var studyPos = 0
    private var showAllDoneAnimation: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ClickTracker.trackShow(
            this,
            "COURSE_EXPLAIN homeworkId=$homeworkId"
        )
        // The view model is lateinit, so initViewModel must have run before these observers are
        // registered.
        classTimeViewModel.classTimeData().observe(this, Observer { r ->
            observeHomeworkLoad(r)
        })
        classTimeViewModel.recordResult().observe(this, Observer { r ->
            onRecordResult(r)
        })
        classTimeViewModel.submitResult().observe(this, Observer { r ->
            observeSubmitResult(r)
        })
        // Starts the load whose result reaches observeHomeworkLoad through the observer above.
        classTimeViewModel.loadClassTime()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView.stopPlayback()
    }

    override fun onPause() {
        super.onPause()
        if (following) classTimePresenter.pauseFollow()
        // A finished video is left alone so the completion state is kept rather than being paused
        // or stopped.
        if (videoView.state == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return
        }
        // Pause keeps the position when the player is in a playback state; otherwise stop is used.
        if (videoView.isInPlaybackState()) {
            videoView.pause()
        } else {
            videoView.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        if (videoView.state == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return
        }
        if (videoView.isInPlaybackState() && dataLoaded) {
            videoView.resume()
        }
    }

    override fun initView() {
        // The presenter used by the record receiver below must already exist, so initViewModel has
        // to precede initView.
        videoView = findViewById(R.id.videoView)
        timerCover = TimerCover(this, videoView)
        receiverGroup.addReceiver("timer", timerCover)
        receiverGroup.addReceiver("controller", ControllerReceiver(this))
        receiverGroup.addReceiver("loading", LoadingReceiver(this))
        receiverGroup.addReceiver(
            "record",
            RecordReceiver(this, classTimePresenter)
        )
        receiverGroup.addReceiver("result", ResultReceiver(this))
        receiverGroup.addReceiver("play_complete", PlayCompleteReceiver(this))
        receiverGroup.addReceiver("gesture", GestureReceiver(this))
        // Passed to receivers so the completion screen knows whether this was the homework's last
        // open task.
        receiverGroup.groupValue.putBoolean("showAllDoneAnimation", showAllDoneAnimation)

        // The camera overlay and its front-camera preview are added only on API levels above
        // KITKAT_WATCH with camera permission already granted; otherwise playback runs without
        // them.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val cr = CameraReceiver(this)
            receiverGroup.addReceiver("camera", cr)

            val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
            // The listener runs on the main executor, so the binding happens on the UI thread once
            // the provider future completes.
            cameraProviderFuture.addListener({
                bindCameraWhenReady(cameraProviderFuture, cr)
            }, ContextCompat.getMainExecutor(this))
        }

        videoView.setReceiverGroup(receiverGroup)
        videoView.setEventHandler(object : VideoEventHandler() {
            override fun onAssistHandle(view: BaseVideoView?, eventCode: Int, bundle: Bundle?) {
                super.onAssistHandle(view, eventCode, bundle)
                when (eventCode) {
                    1000 -> {
                        following = true
                        // Event 1000 expects a bundle carrying both the follow item and the study
                        // position.
                        val itemEntity = bundle?.getSerializable("follow_data") as ExplainItem
                        studyPos = bundle!!.getInt("study_pos")
                        classTimePresenter.startFollow(itemEntity, studyPos)
                    }
                    2000 -> {
                        classTimeViewModel.submitHomework()
                    }
                    3000 -> {
                        // The video ended, so the saved play position is cleared and no resume is
                        // offered next time.
                        saveProgress(false)
                        receiverGroup.groupValue.putBoolean("show_play_complete", true, true)
                    }
                    4000 -> {
                        classTimePresenter.submitRecording()
                    }
                    5000 -> {
                        exitWithProgress()
                    }
                    // Replays from the start after completion; otherwise continues from the paused
                    // position.
                    6000 -> {
                        if (videoView.state == IPlayer.STATE_PLAYBACK_COMPLETE) {
                            videoView.rePlay(0)
                        } else {
                            videoView.resume()
                        }
                    }
                }
            }
        })
    }

    override fun initViewModel() {
        classTimeViewModel = ClassTimeViewModel.create(this)
        // homeworkId must already be read by initExtras, or the view model is given 0.
        classTimeViewModel.setHomeworkId(homeworkId)
        classTimePresenter = ClassTimePresenter(this, classTimeViewModel)
    }

    override fun getLayoutId() = R.layout.activity_class_time

    override fun initExtras(bundle: Bundle?) {
        homeworkId = intent.getLongExtra("homeworkId", 0L)
        showAllDoneAnimation =
            intent.getBooleanExtra("showHomeworkAllItemCompleteAnimation", false)
    }

    private fun bindCameraWhenReady(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        cr: CameraReceiver
    ) {
        // The provider future can complete after the activity is gone, so binding is skipped once
        // the lifecycle is DESTROYED.
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
            bindCameraPreview(cameraProvider, cr.previewView())
        }
    }

    private fun bindCameraPreview(provider: ProcessCameraProvider, previewView: PreviewView) {
        val preview = Preview.Builder().setTargetName("Preview").build()
        preview.setSurfaceProvider(previewView.surfaceProvider)

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
            .build()

        // Binding to this activity's lifecycle lets CameraX start and stop the preview together
        // with the activity.
        provider.bindToLifecycle(this, cameraSelector, preview)
    }

    override fun onBackPressed() {
        // Back does not finish the activity; it saves progress and shows the completion overlay
        // instead.
        exitWithProgress()
    }

    private fun exitWithProgress() {
        saveProgress(true)
        receiverGroup.groupValue.putBoolean("show_play_complete", true, true)
    }

    private fun observeHomeworkLoad(r: Resource<ApiHomeworkClassTime>) {
        // For homework 42 the keys are "classTimePlayTime_42" and "classTimeStudyPos_42"; a resume
        // is offered only when both hold values.
        handleResource(r) { t ->
            val recordTime = "classTimePlayTime_$homeworkId"
            val studyPos = "classTimeStudyPos_$homeworkId"
            // This local name shadows the studyPos field, which is why the positive branch assigns
            // through this@ClassTimeActivity.
            val savedStudyPos = PreferenceStore.get(studyPos) as Int?
            val savedRecordTime = PreferenceStore.get(recordTime) as Int?
            if (PreferenceStore.contains(recordTime) && savedRecordTime != null && savedStudyPos != null) {
                // Offer to resume the unfinished session from the saved position
                simpleDialog2(this@ClassTimeActivity) {
                    title("提示")
                    message("检测到有未完成的学习，是否恢复？")
                    positive {
                        text("确定")
                        onClick {
                            this@ClassTimeActivity.studyPos = savedStudyPos
                            receiverGroup.groupValue
                                .putInt("recover_last_study_pos", savedStudyPos, true)
                            if (!t.detail.isEmpty()) {
                                // Only the first detail item is played; an empty detail list plays
                                // nothing.
                                playItem(t.detail[0], savedRecordTime)
                            }
                        }
                    }
                    negative {
                        text("取消")
                        onClick {
                            // Declining clears the saved play position so the prompt does not
                            // return; the study position key is left in place.
                            saveProgress(false)
                            if (!t.detail.isEmpty()) {
                                playItem(t.detail[0], 0)
                            }
                        }
                    }
                }
            } else {
                if (!t.detail.isEmpty()) {
                    playItem(t.detail[0], 0)
                }
            }
        }
    }

    /**
     * Ends the follow state and hands the recording result to the receivers under "record_result".
     */
    private fun onRecordResult(r: FollowRecord) {
        following = false
        receiverGroup.groupValue.putObject("record_result", r, true)
    }

    private fun observeSubmitResult(r: Resource<ApiHomeworkSubmit>) {
        handleResource(r) {
            // The activity closes only here, once the submit result reaches the handleResource
            // block.
            finish()
        }
    }

    private fun saveProgress(fullSave: Boolean) {
        Logger.log(Log.ERROR, "YJR", "recordTime", null)
        val recordTime = "classTimePlayTime_$homeworkId"
        // The old play position is always removed; a partial save (fullSave false) leaves no play
        // position, so observeHomeworkLoad offers no resume.
        if (PreferenceStore.contains(recordTime)) {
            PreferenceStore.remove(recordTime)
        }
        if (fullSave) {
            // The stored position comes from currentPosition and is later passed back to start, so
            // the save and the restore use the same units.
            PreferenceStore.put(recordTime, videoView.currentPosition)
            PreferenceStore.put("classTimeStudyPos_$homeworkId", studyPos)
            val cp1 = PreferenceStore.get(recordTime) as Int?
            val pos = PreferenceStore.get("classTimeStudyPos_$homeworkId") as Int?
            Logger.log(Log.ERROR, "Log2File", "cp1=$cp1, pos=$pos", null)
        }
    }

    private fun playItem(item: ClassTimeItem, recordTime: Int) {
        timerCover.setExplainFollows(item.explainFollows)
        val ds = VideoDataSource()
        ds.setData(item.videoUrl)
        ds.setTitle(item.videoTitle)
        // Receivers get the data source through groupValue before playback starts.
        receiverGroup.groupValue.putObject("data_source", ds, true)
        videoView.setDataSource(ds)
        // recordTime is 0 for a fresh start or the saved position when resuming.
        videoView.start(recordTime)
        dataLoaded = true
    }
}
