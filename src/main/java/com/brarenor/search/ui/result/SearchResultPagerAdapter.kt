/*
 * Feeds the result pager with prebuilt tab fragments; fragments and types must line up by
 * position, as the title of page i comes from types[i].
 */
package com.brarenor.search.ui.result

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.brarenor.model.SearchTypeEnum

/**
 * The result tabs: one fragment per type, titled with the type's title.
 */
class SearchResultPagerAdapter(
    fragmentManager: FragmentManager,
    private val fragments: List<Fragment>,
    private val types: List<SearchTypeEnum>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Returns the same instance each time; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the tab
     * on screen is resumed.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = types[position].title()
}
