package com.brarenor.learn.style.audio

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.util.SparseArray
import com.brarenor.base.helper.doAsync
import com.brarenor.base.helper.runDelayed
import com.brarenor.base.storage.FileStorage
import com.brarenor.database.AppDatabase
import com.brarenor.learn.model.PlayDubbingRange
import com.brarenor.learn.style.viewmodel.AudioSource
import com.brarenor.learn.style.viewmodel.DubbingDetailViewModel
import com.brarenor.learn.style.viewmodel.DubbingLayoutViewHolder
import com.brarenor.learn.style.viewmodel.SingleDubbingPage
import com.orhanobut.logger.Logger
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * Drives the sentence pages of the dubbing page: plays a line's part of the video (with its sound,
 * or muted under the own recording), records the child's line through Android's recorder while the
 * part plays muted, keeps the recording on the sentence and in its audio row, and composes the
 * recordings with the background track (DubbingMixer) into the result the view model publishes.
 */
object DubbingPlayManager {
    private var viewModel: DubbingDetailViewModel? = null
    private val pages = SparseArray<SingleDubbingPage>()
    private var pageCount = 0

    private var recorder: MediaRecorder? = null
    private var recordingPosition = -1
    private var recordFile: File? = null
    private var recordDone: ((Int) -> Unit)? = null

    private var player: MediaPlayer? = null
    private var pending: Disposable? = null

    fun bind(viewModel: DubbingDetailViewModel) {
        this.viewModel = viewModel
    }

    /** A page was created: it shows its sentence and takes part from now on. */
    fun attach(position: Int, holder: DubbingLayoutViewHolder, total: Int) {
        val model = viewModel ?: return
        if (position >= model.needDubbingCount) return
        val item = model.getNeedDubbingItem(position)
        pageCount = total
        holder.bindData(item, position, total)
        pages.put(position, SingleDubbingPage(position, holder, item))
        updateState(position, true, true, true)
    }

    fun detach(position: Int) {
        stop(position)
        pages.remove(position)
    }

    /** The page became the current one: its line plays once. */
    fun select(position: Int) {
        updateState(position, true, true, true)
        playOriginal(position) {}
    }

    /** Plays the line's part of the video with its sound; [done] runs once the part has played. */
    fun playOriginal(position: Int, done: () -> Unit) {
        val page = pages[position] ?: return
        val item = page.item
        val length = (item.endTime - item.startTime).toLong()
        viewModel?.setPlayRange(PlayDubbingRange(position, item.startTime..item.endTime, false, true))
        page.holder.playAnimation(AudioSource.ORIGIN, length)
        pending?.dispose()
        pending = runDelayed(length, { done() })
    }

    /**
     * Plays the line's part of the video, muted unless [videoSound], and with it the own recording
     * unless [skipRecord]; [callback] asks for the range-done event of the part.
     */
    fun playRecord(position: Int, videoSound: Boolean, skipRecord: Boolean, callback: Boolean) {
        val page = pages[position] ?: return
        val item = page.item
        viewModel?.setPlayRange(PlayDubbingRange(position, item.startTime..item.endTime, !videoSound, callback))
        val audio = item.recordAudio
        if (skipRecord || audio.isNullOrEmpty()) return
        stopPlayer()
        try {
            player = MediaPlayer()
            player?.apply {
                setDataSource(audio)
                setOnCompletionListener { stopPlayer() }
                prepare()
                start()
            }
            page.holder.playAnimation(AudioSource.OWNER, item.audioDuration.toLong())
        } catch (e: Exception) {
            Logger.d("play record error = ${e.localizedMessage}")
            stopPlayer()
        }
    }

    fun hasRecord(position: Int): Boolean {
        val item = pages[position]?.item ?: return false
        return item.isRecord && !item.recordAudio.isNullOrEmpty()
    }

    fun isRecording(position: Int): Boolean = recordingPosition == position

    /**
     * Records the line from the microphone while its part of the video plays muted. The recording
     * stops by itself after the line's duration (or through [stopRecord]); [finished] then gets the
     * position.
     */
    fun startRecord(position: Int, context: Context, finished: (Int) -> Unit) {
        val page = pages[position] ?: return
        val item = page.item
        if (recordingPosition >= 0) stopRecord(recordingPosition)
        stopPlayer()
        val dir = File(FileStorage.instance.cacheDir, "dubbing/record")
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, "${item.id}_${System.currentTimeMillis()}.aac")
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(file.path)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            Logger.d("record error = ${e.localizedMessage}")
            mediaRecorder.release()
            return
        }
        recorder = mediaRecorder
        recordingPosition = position
        recordFile = file
        recordDone = finished
        viewModel?.setPlayRange(PlayDubbingRange(position, item.startTime..item.endTime, true, false))
        page.holder.playAnimation(AudioSource.RECORD, item.audioDuration.toLong())
        page.holder.getProgressBar().reset()
        page.holder.getProgressBar().startAnimation(item.audioDuration) {
            if (recordingPosition == position) stopRecord(position)
        }
    }

    /** Ends the recording of [position]: the sentence and its audio row keep the recorded file. */
    fun stopRecord(position: Int) {
        if (recordingPosition != position) return
        val page = pages[position]
        var stopped = true
        try {
            recorder?.stop()
        } catch (e: Exception) {
            Logger.d("record stop error = ${e.localizedMessage}")
            stopped = false
        }
        recorder?.release()
        recorder = null
        recordingPosition = -1
        val file = recordFile ?: return
        recordFile = null
        val done = recordDone
        recordDone = null
        page?.holder?.stopAnimation(AudioSource.RECORD)
        page?.holder?.getProgressBar()?.reset()
        if (!stopped) {
            file.delete()
            done?.invoke(position)
            return
        }
        page?.holder?.getProgressBar()?.complete()
        val item = page?.item ?: viewModel?.getNeedDubbingItem(position) ?: return
        item.recordAudio = file.path
        item.isRecord = true
        item.isCancel = false
        item.recordCount = item.recordCount + 1
        doAsync({
            AppDatabase.Companion.settingDao().getById(item.id)?.let { row ->
                row.label = file.path
                row.count = item.star
                row.retries = item.score
                AppDatabase.Companion.settingDao().update(row)
            }
            file.path
        }, {
            page?.holder?.bindData(item, position, pageCount)
            done?.invoke(position)
        })
    }

    /** The recording of [position] is over and saved: its buttons work again. */
    fun recordFinished(position: Int) {
        updateState(position, true, true, true)
    }

    /**
     * Enables the buttons of the page at [position]: playing the original, recording and playing
     * the own recording (only once there is one); while dubbing only the record button (to stop).
     */
    fun updateState(
        position: Int,
        playOriginEnabled: Boolean = false,
        recordEnabled: Boolean = false,
        playRecordEnabled: Boolean = false,
        isDubbing: Boolean = false
    ) {
        val page = pages[position] ?: return
        if (isDubbing) {
            page.holder.setButtonsEnabled(false, true, false)
        } else {
            page.holder.setButtonsEnabled(playOriginEnabled, recordEnabled, playRecordEnabled && hasRecord(position))
        }
    }

    /** Stops what the page at [position] plays or records. */
    fun stop(position: Int) {
        if (position < 0) return
        if (recordingPosition == position) stopRecord(position)
        val page = pages[position] ?: return
        pending?.dispose()
        pending = null
        stopPlayer()
        page.holder.stopAnimation(AudioSource.ORIGIN)
        page.holder.stopAnimation(AudioSource.OWNER)
    }

    fun release() {
        if (recordingPosition >= 0) stopRecord(recordingPosition)
        pending?.dispose()
        pending = null
        stopPlayer()
        pages.clear()
        viewModel = null
    }

    /**
     * Mixes the recordings with the background track once the cuts are done; the result goes to
     * the view model's record result, which a failed mix sets to null.
     */
    fun compose(context: Context) {
        val model = viewModel ?: return
        val detail = model.dubbingDetailBean ?: return
        DubbingMixer.INSTANCE.mix(context, detail.id) { result ->
            if (result == null) DubbingDetailViewModel.getRecordResultLiveData(model).value = null else model.saveRecordResult(result)
        }
    }

    private fun stopPlayer() {
        player?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
            }
            it.release()
        }
        player = null
    }
}
