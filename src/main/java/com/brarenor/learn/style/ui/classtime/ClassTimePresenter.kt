package com.brarenor.learn.style.ui.classtime

import android.media.MediaRecorder
import android.os.SystemClock
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.brarenor.model.ExplainItem
import java.io.File

/**
 * Records the child reading after a follow-reading point through Android's MediaRecorder (AAC in
 * an MPEG-4 file under the app's cache), and hands the recording to the view model.
 */
class ClassTimePresenter(private val activity: FragmentActivity, private val viewModel: ClassTimeViewModel) {
    private var recorder: MediaRecorder? = null
    private var item: ExplainItem? = null
    private var studyPos = 0
    private var file: File? = null
    private var startedAt = 0L

    fun isRecording(): Boolean = recorder != null

    /** Starts recording the reading of [item], the lesson's follow point number [pos]. */
    fun startFollow(item: ExplainItem, pos: Int) {
        stopRecorder()
        this.item = item
        this.studyPos = pos
        val out = File(activity.cacheDir, "classtime/${item.sysHomeworkId}_${item.id}.m4a")
        out.parentFile?.mkdirs()
        file = out
        val mr = MediaRecorder()
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC)
            mr.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mr.setOutputFile(out.absolutePath)
            mr.prepare()
            mr.start()
            recorder = mr
            startedAt = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            Log.e("ClassTime", "the recorder did not start", e)
            mr.release()
        }
    }

    /** Leaving the screen mid-reading drops the recording; the point is read again on return. */
    fun pauseFollow() {
        stopRecorder()
        file?.delete()
    }

    /** The child is done reading: the recording becomes the point's record. */
    fun submitRecording() {
        val current = item ?: return
        val duration = if (recorder != null) SystemClock.elapsedRealtime() - startedAt else 0L
        stopRecorder()
        viewModel.setRecordResult(FollowRecord(current, studyPos, file?.absolutePath ?: "", duration))
        item = null
    }

    private fun stopRecorder() {
        val mr = recorder ?: return
        recorder = null
        try {
            mr.stop()
        } catch (e: RuntimeException) {
            // Stopped before any sound was taken: the file holds nothing.
            Log.e("ClassTime", "the recording is empty", e)
        }
        mr.release()
    }
}
