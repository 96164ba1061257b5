/*
 * Records a spoken answer with one button that toggles between start and stop, then uploads the
 * file and submits its uploaded key as the answer. A non-null recorder marks a recording in
 * progress. The uploading flag blocks a new recording until the upload ends.
 */
package com.brarenor.monthtest.ui.subject

import android.widget.TextView
import com.brarenor.base.comment.AudioRecorder
import com.brarenor.base.helper.click
import com.brarenor.base.storage.PreferenceStore
import com.brarenor.base.ui.toast
import com.brarenor.base.upload.UploadFileType
import com.brarenor.base.upload.UploadRepository
import com.brarenor.offline.R
import java.io.File
import java.util.UUID

/**
 * A spoken answer: the first tap records, the second stops; the recording is uploaded
 * (YJR_MONTH_TEST_SHOW_VOICE, "<childId>/voice/<uuid>.wav") and its key is the answer.
 */
class OrallyTestFragment : QuestionFragment() {
    private var recorder: AudioRecorder? = null
    private var uploading = false

    override fun getLayoutResId(): Int = R.layout.monthtest_page_orally

    override fun initViews() {
        super.initViews()
        val record = findView<TextView>(R.id.btnRecord)
        addDisposable(record.click {
            val running = recorder
            if (running == null) {
                if (uploading) {
                    return@click
                }
                // The file is named by question id in the cache dir, so a new recording for the
                // same question replaces the old one; the stop branch builds the same path to
                // upload it.
                val file = File(requireContext().cacheDir, "monthtest/${item.id}.wav")
                recorder = AudioRecorder(file).also { it.start() }
                record.setText(R.string.monthtest_record_stop)
            } else {
                running.stop()
                recorder = null
                record.setText(R.string.monthtest_record_start)
                upload(File(requireContext().cacheDir, "monthtest/${item.id}.wav"))
            }
        })
    }

    private fun upload(file: File) {
        uploading = true
        val childId = PreferenceStore.get<Long>("currentLoginChildId")
        UploadRepository.INSTANCE.upload(file.path, UploadFileType.YJR_MONTH_TEST_SHOW_VOICE, {
            // Int.MIN_VALUE in first marks a failed upload, and second is shown as a toast.
            // Int.MAX_VALUE marks success, and second is the key to submit. Other values leave
            // uploading set.
            if (it.first == Int.MIN_VALUE) {
                uploading = false
                toast(it.second)
            } else if (it.first == Int.MAX_VALUE) {
                uploading = false
                answer(it.second, null)
            }
        }, "$childId/voice/${UUID.randomUUID()}.wav")
    }

    /**
     * Leaving the page stops any recording without uploading it.
     */
    override fun pause() {
        recorder?.stop()
        recorder = null
        super.pause()
    }
}
