package com.brarenor.enjoyshow.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.enjoyshow.api.EnjoyShowRepository
import com.brarenor.model.ApiEnjoyShowLeaderBoard

/**
 * The done list of a task, page by page: each answer is one page, with the caller's own row.
 */
class EnjoyShowRankingViewModel : ViewModel() {
    private var taskId = 0L
    private var page = 1
    private val board = MutableLiveData<ArchData<ApiEnjoyShowLeaderBoard>>()

    val leaderBoard: LiveData<ArchData<ApiEnjoyShowLeaderBoard>> = board

    /** The page now shown, counted from 1. */
    val currentPage: Int
        get() = page

    fun load(taskId: Long) {
        this.taskId = taskId
        page = 1
        EnjoyShowRepository.request(EnjoyShowRepository.leaderBoard(taskId, page), ApiEnjoyShowLeaderBoard::class.java, board)
    }

    fun loadMore() {
        page += 1
        EnjoyShowRepository.request(EnjoyShowRepository.leaderBoard(taskId, page), ApiEnjoyShowLeaderBoard::class.java, board)
    }

    companion object {
        fun create(activity: FragmentActivity): EnjoyShowRankingViewModel =
            ViewModelProvider(activity).get(EnjoyShowRankingViewModel::class.java)
    }
}
