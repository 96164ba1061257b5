package com.brarenor.enjoyshow.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.enjoyshow.api.EnjoyShowRepository
import com.brarenor.model.ApiEnjoyShowLeaderBoard
import com.brarenor.model.LeaderBoardChildren

/**
 * The done list of a task, page by page: each page's rows are added to those before, so every answer
 * holds all rows loaded so far (and the caller's own row). A page without rows ends the list.
 */
class EnjoyShowRankingViewModel : ViewModel() {
    private var taskId = 0L
    private var page = 1
    private val rows = ArrayList<LeaderBoardChildren>()
    private var lastPage = false
    private var loading = false
    private val board = object : MutableLiveData<ArchData<ApiEnjoyShowLeaderBoard>>() {
        override fun setValue(value: ArchData<ApiEnjoyShowLeaderBoard>?) {
            loading = false
            val answer = value?.data
            if (answer == null) {
                // a page that failed is asked for again on the next scroll to the end
                if (page > 1) page -= 1
                super.setValue(value)
                return
            }
            if (page == 1) rows.clear()
            val pageRows = answer.list.orEmpty()
            lastPage = pageRows.isEmpty()
            rows.addAll(pageRows)
            super.setValue(ArchData(answer.copy(list = ArrayList(rows))))
        }
    }

    val leaderBoard: LiveData<ArchData<ApiEnjoyShowLeaderBoard>> = board

    /** The page now shown, counted from 1. */
    val currentPage: Int
        get() = page

    fun load(taskId: Long) {
        this.taskId = taskId
        page = 1
        lastPage = false
        loading = true
        EnjoyShowRepository.request(EnjoyShowRepository.leaderBoard(taskId, page), ApiEnjoyShowLeaderBoard::class.java, board)
    }

    fun loadMore() {
        if (lastPage || loading) return
        loading = true
        page += 1
        EnjoyShowRepository.request(EnjoyShowRepository.leaderBoard(taskId, page), ApiEnjoyShowLeaderBoard::class.java, board)
    }

    companion object {
        fun create(activity: FragmentActivity): EnjoyShowRankingViewModel =
            ViewModelProvider(activity).get(EnjoyShowRankingViewModel::class.java)
    }
}
