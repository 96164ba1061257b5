/*
 * Keeps the id of one month test and fetches that test into a LiveData on each refresh. The value
 * it posts is either the test or an error with its message and code.
 */
package com.brarenor.monthtest.ui.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.model.MonthTestListItem
import com.brarenor.monthtest.api.MonthTestRepository

/**
 * One month test: loaded for its id, and again on refresh (e.g. after its subjects were answered).
 */
class InfoViewModel(private val repository: MonthTestRepository) : ViewModel() {
    private val item = MutableLiveData<ArchData<MonthTestListItem>>()
    private var taskId = 0L

    fun onListInit(): LiveData<ArchData<MonthTestListItem>> = item

    /**
     * Only stores the id; nothing is fetched until refresh, which sends id 0 if load was never
     * called.
     */
    fun load(taskId: Long) {
        this.taskId = taskId
    }

    fun refresh() {
        // Each refresh starts a new request and replaces the LiveData's value with the test or the
        // error.
        ApiObserverKt.observe(repository.info(taskId), { item.value = ArchData(it) }) { message, code ->
            item.value = ArchData(ResultType.ERROR, message, code, null)
        }
    }
}
