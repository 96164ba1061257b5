/*
 * Callback given to SearchIndexHistoryBinder. It passes only the entry's content text to
 * SearchHistoryManager.save, not the whole entry.
 */
package com.brarenor.search.ui.index

import com.brarenor.model.SearchIndexHistory
import com.brarenor.search.history.SearchHistoryManager

internal object HistorySaveAction : (SearchIndexHistory) -> Unit {
    override fun invoke(p1: SearchIndexHistory) {
        SearchHistoryManager.save(p1.content)
    }
}
