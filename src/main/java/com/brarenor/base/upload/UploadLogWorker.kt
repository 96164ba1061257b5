/*
 * Uploads one log file in the background through UploadRepository as YJR_LOG, blocking doWork on a
 * latch until the upload reports failure or success. If the file's date, given to enqueue, is
 * today, a copy is uploaded instead of the file itself, and the copy is deleted when the upload
 * ends. An older day's file is deleted only after a successful upload. doWork always returns
 * success, so a failed upload is not retried.
 */
package com.brarenor.base.upload

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.util.concurrent.CountDownLatch
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Data
import com.brarenor.base.storage.PreferenceStore
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime

class UploadLogWorker(context: Context, wp: WorkerParameters) : Worker(context, wp) {


    override fun doWork(): Result {
        val path = inputData.getString("path")
        val uploadFileDate = inputData.getString("uploadFileDate")
        if (TextUtils.isEmpty(path)) {
            return Result.success()
        }
        val file = File(path)
        if (!file.exists()) {
            return Result.success()
        }
        Log.e("UploadLogWorker", "uploadFileDate=$uploadFileDate")
        val countDownLatch = CountDownLatch(1)
        //如果是今日的文件，需要将当前文件的内容产生一份副本，将副本上传
        val copying = DateTime.now().toString("yyyy-MM-dd") == uploadFileDate
        val copyFile = Ref.ObjectRef<File>()
        if (copying) {
            // The copy sits in the same folder as the log, named by the current time in
            // milliseconds.
            copyFile.element = File(
                File(path).parent,
                System.currentTimeMillis().toString()
            )
            // The listener returns false, declining to replace an existing target file.
            FileUtils.copy(
                File(path!!),
                File(copyFile.element.absolutePath),
                { _, _ -> false }
            )
        }
        val childId = PreferenceStore.get<Long>(
            "currentLoginChildId"
        )
        // The remote name combines the child id, the file's date and the current time; for
        // example, child 42 gives 42/<uploadFileDate>__<yyyy-MM-dd_HH-mm-ss_SSS>.csv.
        UploadRepository.INSTANCE.upload(
            if (null == copyFile.element) path!! else copyFile.element.absolutePath,
            UploadFileType.YJR_LOG,
            { result ->
                when (result.first) {
                    // On failure, only the copy is removed; the original log stays for a later
                    // enqueue.
                    Int.MIN_VALUE -> {
                        if (copyFile.element != null) {
                            copyFile.element.delete()
                        }
                        countDownLatch.countDown()
                    }

                    Int.MAX_VALUE -> {
                        // The latch is released before cleanup, so doWork may return while the
                        // deletes below still run on the callback's thread.
                        countDownLatch.countDown()
                        // Only a past day's file is deleted; today's file is kept.
                        if (uploadFileDate != DateTime.now().toString("yyyy-MM-dd")) {
                            if (file.exists()) {
                                file.delete()
                            }
                        }
                        // The copy is deleted once the upload has finished, whether it succeeded
                        // or failed.
                        if (copyFile.element != null) {
                            copyFile.element.delete()
                        }
                    }
                }
            },
            childId.toString() + "/" + uploadFileDate + "__" + DateTime.now()
                .toString("yyyy-MM-dd_HH-mm-ss_SSS") + ".csv"
        )
        countDownLatch.await()
        return Result.success()
    }

    companion object {
        /** Queues the upload of one day's log file; [uploadFileDate] is its day, yyyy-MM-dd. */
        fun enqueue(context: Context, path: String, uploadFileDate: String) =
            WorkManager.getInstance(context).enqueue(
                OneTimeWorkRequest.Builder(UploadLogWorker::class.java)
                    .setInputData(Data.Builder().putString("path", path).putString("uploadFileDate", uploadFileDate).build()).build()
            )
    }

}
