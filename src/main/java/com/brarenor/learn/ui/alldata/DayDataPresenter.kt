package com.brarenor.learn.ui.alldata

import androidx.lifecycle.LiveData
import com.brarenor.model.HomeworkResult
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Between the calendar's pages and [DayDataViewModel]: the day chosen, a day tapped, a month page
 * that wants its days studied.
 */
class DayDataPresenter(private val viewModel: DayDataViewModel) {
    val studyDays: LiveData<DayDataViewModel.PageRequest> = viewModel.pageRequestLiveData
    val ranges: LiveData<Map<Int, HomeworkResult>> = viewModel.rangeLiveData

    /** The day whose data the tabs show. */
    fun selectedDay(): LocalDate = LocalDate.parse(viewModel.getDate())

    fun selectDay(day: LocalDate) {
        viewModel.loadDate(day.toString("yyyy-MM-dd"))
    }

    fun loadPage(position: Int) = viewModel.loadPage(position)

    fun monthOf(position: Int): DateTime = DayDataViewModel.monthOf(position)
}
