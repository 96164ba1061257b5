package com.brarenor.base.warning

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.brarenor.database.AppDatabase
import log.Logger
import report.WarnReporter

class SubmitWarnWorker(context: Context, wp: WorkerParameters) : Worker(context, wp) {

    override fun doWork(): Result {
        val taskId = inputData.getString("taskId")
        Logger.e(
            Log.ERROR,
            "APP",
            "doWork thread=" + Thread.currentThread().id + " taskId=" + taskId,
            null
        )
        // A missing or empty taskId ends as success, so WorkManager does not retry work that can
        // never run.
        if (TextUtils.isEmpty(taskId)) {
            return Result.success()
        }
        // No matching row also ends as success. Only the first matching row is reported.
        val logWarnEntity = AppDatabase.logWarnDao().findByTaskId(taskId).let {
            if (it == null || it.isEmpty()) {
                return Result.success()
            } else {
                it[0]
            }
        }
        WarnReporter.report(logWarnEntity.errorCode.toInt(), logWarnEntity.errorMsg)
        return Result.success()
    }
}
