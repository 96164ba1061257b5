/*
 * Fetches the message index on each loadMessages call and publishes it on one LiveData, either as
 * the list or as an error carrying the message and code.
 */
package com.brarenor.news.ui.index

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.model.ApiMessage
import com.brarenor.news.api.NewsRepository

/**
 * The messages index: one entry per kind of message with its unread count and newest text.
 */
class NewsIndexViewModel : ViewModel() {
    private val messages = MutableLiveData<ArchData<List<ApiMessage>>>()

    fun messageList(): LiveData<ArchData<List<ApiMessage>>> = messages

    fun loadMessages() {
        // A null answer becomes an empty list, so observers see a success with no rows; each call
        // starts a new request and does not cancel an earlier one.
        ApiObserverKt.observe(NewsRepository.messageIndex(), { messages.value = ArchData(it ?: emptyList()) }) { message, code ->
            messages.value = ArchData(ResultType.ERROR, message, code, null)
        }
    }

    companion object {
        fun obtain(activity: FragmentActivity): NewsIndexViewModel =
            ViewModelProvider(activity).get(NewsIndexViewModel::class.java)
    }
}
