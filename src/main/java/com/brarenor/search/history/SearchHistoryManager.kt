package com.brarenor.search.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brarenor.base.storage.PreferenceStore
import com.brarenor.model.SearchIndexHistory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The local search history: newest first, one entry per query (a query searched again moves to the
 * top), at most [MAX] entries, kept in the key-value store under [KEY].
 */
object SearchHistoryManager {
    private const val KEY = "searchHistory"
    private const val MAX = 10
    private val history = MutableLiveData<List<SearchIndexHistory>>()
    private val entries = ArrayList<SearchIndexHistory>()

    fun historyList(): LiveData<List<SearchIndexHistory>> = history

    /** Reads the stored history and shows it. */
    fun load() {
        entries.clear()
        val json = PreferenceStore.get(KEY, "")
        if (json.isNotEmpty()) {
            entries.addAll(Gson().fromJson<List<SearchIndexHistory>>(json, object : TypeToken<List<SearchIndexHistory>>() {}.type))
        }
        history.value = ArrayList(entries)
    }

    /** Puts a query at the top of the history and stores it. */
    fun add(entry: SearchIndexHistory) {
        entries.removeAll { it.content == entry.content }
        entries.add(0, entry)
        while (entries.size > MAX) {
            entries.removeAt(entries.size - 1)
        }
        saveHistory()
    }

    fun addHistory(entry: SearchIndexHistory) = add(entry)

    /** A query searched again from the history: back to the top, with the time of now. */
    fun save(content: String) = add(SearchIndexHistory(content, System.currentTimeMillis()))

    /** Stores the history as it is and shows it. */
    fun saveHistory() {
        PreferenceStore.put(KEY, Gson().toJson(entries))
        history.value = ArrayList(entries)
    }
}
