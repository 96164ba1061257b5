/*
 * Stores a warning in the local database and reports it later from a WorkManager job. submit saves
 * the row under a fresh UUID task id on the RxJava io scheduler and then enqueues this worker with
 * only that id. doWork loads the row by id and passes its code and message to WarnReporter.report.
 * Every path returns success, so WorkManager never retries, even when the id or row is missing.
 */
package com.brarenor.base.warning

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.brarenor.database.AppDatabase
import com.brarenor.database.entity.LogWarnEntity
import com.orhanobut.logger.Logger
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class SubmitWarnWorker(context: Context, wp: WorkerParameters) : Worker(context, wp) {

    override fun doWork(): Result {
        val taskId = inputData.getString("taskId")
        Logger.log(
            Log.ERROR,
            "APP",
            "doWork thread=" + Thread.currentThread().id + " taskId=" + taskId,
            null
        )
        if (TextUtils.isEmpty(taskId)) {
            return Result.success()
        }
        // A null or empty lookup ends the job as a success; when several rows share the id, only
        // the first is reported.
        val logWarnEntity = AppDatabase.logWarnDao().findByTaskId(taskId).let {
            if (it == null || it.isEmpty()) {
                return Result.success()
            } else {
                it[0]
            }
        }
        // submit stored errorCode as the string form of an Int, so toInt recovers the original
        // number.
        WarnReporter.report(logWarnEntity.errorCode.toInt(), logWarnEntity.errorMsg)
        return Result.success()
    }

    companion object {
        /**
         * Keeps a warning under a new task id and queues its report (the row is written off the
         * main thread, then the worker is queued with its task id).
         */
        fun submit(context: Context, errorCode: Int, errorMsg: String?) {
            val appContext = context.applicationContext
            // Inserting before enqueueing, in one background task, means the row exists by the
            // time doWork looks it up.
            Schedulers.io().scheduleDirect {
                val taskId = UUID.randomUUID().toString()
                AppDatabase.logWarnDao().insert(LogWarnEntity(taskId, errorCode.toString(), errorMsg, System.currentTimeMillis()))
                WorkManager.getInstance(appContext).enqueue(
                    OneTimeWorkRequest.Builder(SubmitWarnWorker::class.java)
                        .setInputData(Data.Builder().putString("taskId", taskId).build()).build()
                )
            }
        }
    }
}
