/*
 * Predicate that matches only SearchIndexHistory entries. The search index screen uses it to strip
 * history rows from its mixed item list while leaving other item types in place.
 */
package com.brarenor.search.ui.index

import com.brarenor.model.SearchIndexHistory

internal object HistoryFilter : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return p1 is SearchIndexHistory
    }
}
