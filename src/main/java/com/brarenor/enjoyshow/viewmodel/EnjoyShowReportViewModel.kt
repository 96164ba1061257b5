/*
 * Keeps the id of the post being reported and builds two requests from it. loadReport fetches the
 * reasons into reportResult, and submitReport sends the chosen reason's type, with the answer
 * arriving in submitResult. setMessageId must come first, because both requests read the id at
 * call time.
 */
package com.brarenor.enjoyshow.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.enjoyshow.api.EnjoyShowRepository
import com.brarenor.model.ApiEnjoyShowReportBean
import com.google.gson.JsonObject

/**
 * Reporting a post: the reasons offered, then the chosen one sent.
 */
class EnjoyShowReportViewModel : ViewModel() {
    /**
     * Zero until setMessageId, so requests made before then name post 0.
     */
    private var messageId = 0L
    private val report = MutableLiveData<ArchData<ApiEnjoyShowReportBean>>()
    private val submit = MutableLiveData<ArchData<JsonObject>>()

    val reportResult: LiveData<ArchData<ApiEnjoyShowReportBean>> = report
    /**
     * Both answers are exposed as read-only LiveData, so the screens can observe them but not post
     * into them.
     */
    val submitResult: LiveData<ArchData<JsonObject>> = submit

    fun setMessageId(messageId: Long) {
        this.messageId = messageId
    }

    fun loadReport() = EnjoyShowRepository.request(EnjoyShowRepository.reportReasons(messageId), ApiEnjoyShowReportBean::class.java, report)

    fun submitReport(reportType: Long) = EnjoyShowRepository.request(EnjoyShowRepository.report(messageId, reportType), JsonObject::class.java, submit)

    companion object {
        fun get(activity: FragmentActivity): EnjoyShowReportViewModel =
            ViewModelProvider(activity).get(EnjoyShowReportViewModel::class.java)
    }
}
