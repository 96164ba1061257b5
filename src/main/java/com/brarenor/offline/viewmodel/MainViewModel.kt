/*
 * Keeps the popup result in a MutableLiveData that it exposes read-only. loadPopup writes either
 * the data wrapped in ArchData or an ERROR ArchData with the message and code. Each call writes
 * into the same LiveData, so the newest answer replaces the last one.
 */
package com.brarenor.offline.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.model.IndexBannerPopup

/**
 * The main screen's view model: loads the home popup.
 */
class MainViewModel(private val repository: MainRepository) : ViewModel() {
    private val popup = MutableLiveData<ArchData<IndexBannerPopup>>()

    fun popupLiveData(): LiveData<ArchData<IndexBannerPopup>> = popup

    fun loadPopup() {
        ApiObserverKt.observe(repository.loadPopup(), { popup.value = ArchData(it) }) { message, code ->
            popup.value = ArchData<IndexBannerPopup>(ResultType.ERROR, message, code, null)
        }
    }
}
