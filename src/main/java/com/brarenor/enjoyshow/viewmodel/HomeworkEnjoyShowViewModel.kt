/*
 * Loads the show task of one homework. setHomeworkId stores the id, and request fetches the task
 * into result, each answer replacing the one before. The id is read when request is called, so it
 * must be set first; until then it is zero.
 */
package com.brarenor.enjoyshow.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.enjoyshow.api.EnjoyShowRepository
import com.brarenor.model.ApiHomeworkShow

/**
 * A homework's show task: its subject post and the child's answer, if there is one.
 */
class HomeworkEnjoyShowViewModel : ViewModel() {
    private var homeworkId = 0L
    private val show = MutableLiveData<ArchData<ApiHomeworkShow>>()

    /**
     * Exposed as read-only, so observers cannot post into it.
     */
    val result: LiveData<ArchData<ApiHomeworkShow>> = show

    fun setHomeworkId(homeworkId: Long) {
        this.homeworkId = homeworkId
    }

    fun request() = EnjoyShowRepository.request(EnjoyShowRepository.homework(homeworkId), ApiHomeworkShow::class.java, show)

    companion object {
        fun create(activity: FragmentActivity): HomeworkEnjoyShowViewModel =
            ViewModelProvider(activity).get(HomeworkEnjoyShowViewModel::class.java)
    }
}
