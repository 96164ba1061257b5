/*
 * Draws the calendar's month pages from the activity's dayDataPresenter. Binding a page records
 * which holder shows which position and paints its days. It asks for that month's studied days
 * unless they have already arrived, and the observer stores them and repaints only a page still on
 * screen. A tap on a day up to today hands it to the presenter and rebinds every page, so the
 * selection mark moves.
 */
package com.brarenor.learn.ui.alldata

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.learn.widget.CalItemLayout
import com.brarenor.offline.R
import org.joda.time.LocalDate

/**
 * The calendar's month pages (page 99 is the current month): each day of the month, in bold where
 * the child studied, the chosen day marked; a tap on a day chooses it.
 */
class DayPagerAdapter(private val activity: DayDataActivity) : RecyclerView.Adapter<DayPagerAdapter.MonthPage>() {
    /**
     * Position to the holder now showing it, so arriving study days reach only a page that is on
     * screen.
     */
    private val pages = HashMap<Int, MonthPage>()
    /**
     * Position to the days of that month studied; kept after a page is recycled, so that month is
     * not asked for again.
     */
    private val studied = HashMap<Int, Set<Int>>()

    init {
        activity.dayDataPresenter.studyDays.observe(activity) {
            studied[it.position] = it.days
            pages[it.position]?.bindDays()
        }
    }

    fun getPage(position: Int): MonthPage? = pages[position]

    override fun getItemCount(): Int = DayDataViewModel.CURRENT_PAGE + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthPage =
        MonthPage(LayoutInflater.from(parent.context).inflate(R.layout.day_month_page, parent, false))

    override fun onBindViewHolder(holder: MonthPage, position: Int) {
        // A recycled holder still sits under its old position; dropping that entry first keeps one
        // position per holder.
        pages.values.remove(holder)
        pages[position] = holder
        holder.monthPosition = position
        holder.setSubtitle(activity.getString(R.string.day_data_loading))
        holder.bindDays()
        if (!studied.containsKey(position)) activity.dayDataPresenter.loadPage(position)
    }

    inner class MonthPage(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val subtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        private val grid: GridLayout = itemView.findViewById(R.id.dayGrid)
        var monthPosition = 0

        fun setSubtitle(text: String) {
            subtitle.text = text
        }

        fun bindDays() {
            val presenter = activity.dayDataPresenter
            val first = presenter.monthOf(monthPosition).toLocalDate()
            val days = studied[monthPosition].orEmpty()
            val selected = presenter.selectedDay()
            val today = LocalDate.now()
            grid.removeAllViews()
            // Monday first: the cells before the 1st stay empty.
            val blank = first.dayOfWeek - 1
            // E.g. a 31-day month whose 1st is a Wednesday (dayOfWeek 3) gives 2 blank cells and
            // 33 cells in all.
            for (i in 0 until blank + first.dayOfMonth().maximumValue) {
                val cell = LayoutInflater.from(grid.context).inflate(R.layout.cal_item_cell, grid, false) as CalItemLayout
                grid.addView(cell)
                if (i < blank) {
                    cell.bindText("", false, false)
                    continue
                }
                val day = first.plusDays(i - blank)
                cell.bindText(day.dayOfMonth.toString(), day.dayOfMonth in days, day == selected)
                if (day == today) cell.setIndicatorVisible(true)
                // Days after today take no tap; notifyDataSetChanged repaints every bound page so
                // the old selection mark clears.
                if (!day.isAfter(today)) {
                    cell.setOnClickListener {
                        presenter.selectDay(day)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
