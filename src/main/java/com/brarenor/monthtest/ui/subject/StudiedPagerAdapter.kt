package com.brarenor.monthtest.ui.subject

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brarenor.model.MonthTestSubjectItem
import com.brarenor.model.MonthTestSubjectItemType
import java.lang.ref.WeakReference

/**
 * The month test's questions, one page each by its type (choice, show, spoken answer); the pages
 * made so far are kept by position so the screen can start the one shown and stop the others.
 */
class StudiedPagerAdapter(activity: FragmentActivity, private val list: ArrayList<MonthTestSubjectItem>) :
    FragmentStateAdapter(activity) {
    private val pages = HashMap<Int, WeakReference<MonthTestPage>>()

    override fun getItemCount(): Int = list.size

    override fun createFragment(position: Int): Fragment {
        val fragment = when (list[position].subjectType()) {
            MonthTestSubjectItemType.SHOW -> ShowTestFragment()
            MonthTestSubjectItemType.ORALLY_TEST -> OrallyTestFragment()
            else -> ChoiceTestFragment()
        }
        fragment.arguments = QuestionFragment.args(position)
        pages[position] = WeakReference(fragment)
        return fragment
    }

    fun getFragment(position: Int): MonthTestPage? = pages[position]?.get()
}
