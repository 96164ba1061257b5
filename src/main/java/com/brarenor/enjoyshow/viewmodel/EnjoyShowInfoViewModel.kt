/*
 * Holds the id of one post and loads that post into a LiveData the screen observes. setMessageId
 * must come before loadSubject, because the request is built from the id held at call time, and
 * each answer replaces the last one in the same LiveData.
 */
package com.brarenor.enjoyshow.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.enjoyshow.api.EnjoyShowRepository
import com.brarenor.model.EnjoyShowSubjectBean

/**
 * One post (POST /api/enjoyShow/info {messageId}).
 */
class EnjoyShowInfoViewModel : ViewModel() {
    /**
     * Zero until setMessageId is called, so a loadSubject made before then asks for post 0.
     */
    private var messageId = 0L
    private val subject = MutableLiveData<ArchData<EnjoyShowSubjectBean>>()

    fun setMessageId(messageId: Long) {
        this.messageId = messageId
    }

    fun loadSubject() = EnjoyShowRepository.request(EnjoyShowRepository.info(messageId), EnjoyShowSubjectBean::class.java, subject)

    fun subjectLiveData(): LiveData<ArchData<EnjoyShowSubjectBean>> = subject

    /** The post last loaded, or null before one has come. */
    fun currentSubject(): EnjoyShowSubjectBean? = subject.value?.data

    companion object {
        fun create(activity: FragmentActivity): EnjoyShowInfoViewModel =
            ViewModelProvider(activity).get(EnjoyShowInfoViewModel::class.java)
    }
}
