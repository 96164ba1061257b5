package com.brarenor.learn.ui.lovepass

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brarenor.learn.model.LearnHomeworkBeanKt
import com.brarenor.learn.model.PlayGamePage
import com.brarenor.learn.model.PlayGameType
import com.brarenor.learn.style.ui.playgame.PlayGameChooseFragment
import com.brarenor.learn.style.ui.playgame.PlayGameRecordFragment
import com.brarenor.learn.style.ui.playgame.PlayGameRecordFragment2
import java.lang.ref.WeakReference

/**
 * The love-pass pages, one game page each by its type (choice, read aloud, spoken answer); the
 * pages made so far are kept by position so the screen can start the one shown and stop the others.
 */
class StudiedPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private var pages: List<PlayGamePage> = emptyList()
    private val pageRefs = HashMap<Int, WeakReference<PlayablePage?>>()

    fun setData(data: List<PlayGamePage>) {
        pages = data
    }

    fun getPageRefs(): Map<Int, WeakReference<PlayablePage?>> = pageRefs

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        val page = pages[position]
        val fragment: Fragment = when (LearnHomeworkBeanKt.convertPlayGameTypeEnum(page.type)) {
            PlayGameType.SUBJECTIVE -> PlayGameRecordFragment2.FACTORY.newInstance(page)
            PlayGameType.CHOICE -> PlayGameChooseFragment.Companion2.newInstance(page)
            PlayGameType.READ -> PlayGameRecordFragment.factory.newInstance(page)
            else -> Fragment()
        }
        pageRefs[position] = WeakReference(fragment as? PlayablePage)
        return fragment
    }
}
