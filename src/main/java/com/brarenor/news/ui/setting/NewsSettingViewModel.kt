package com.brarenor.news.ui.setting

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.model.ApiMessageConfig
import com.brarenor.news.api.NewsRepository

/**
 * The push/message settings: which messages the user receives (homework, class done, replies).
 * Each switch saves the whole config with that one value changed; the answer is the config saved.
 */
class NewsSettingViewModel : ViewModel() {
    private val loaded = MutableLiveData<ArchData<ApiMessageConfig>>()
    private val saved = MutableLiveData<ArchData<ApiMessageConfig>>()
    private var config: ApiMessageConfig? = null

    val configLoaded: LiveData<ArchData<ApiMessageConfig>> get() = loaded
    val configSaved: LiveData<ArchData<ApiMessageConfig>> get() = saved

    fun fetchConfig() {
        ApiObserverKt.observe(NewsRepository.config(), {
            config = it
            loaded.value = ArchData(it)
        }) { message, code -> loaded.value = ArchData(ResultType.ERROR, message, code, null) }
    }

    fun setHomeworkNotice(receive: Boolean) = save { it.copy(receiveHomework = receive) }

    fun setClassDoneNotice(receive: Boolean) = save { it.copy(receiveCompleted = receive) }

    fun setReplyNotice(receive: Boolean) = save { it.copy(receiveComment = receive) }

    /**
     * Before the config has loaded there is nothing to change: the tap is answered with the
     * switches' last known state (all on).
     */
    private fun save(change: (ApiMessageConfig) -> ApiMessageConfig) {
        val current = config
        if (current == null) {
            saved.value = ArchData(ApiMessageConfig(true, true, true))
            return
        }
        val next = change(current)
        ApiObserverKt.observe(NewsRepository.saveConfig(next), {
            config = it
            saved.value = ArchData(it)
        }) { message, code -> saved.value = ArchData(ResultType.ERROR, message, code, null) }
    }

    companion object {
        fun create(activity: FragmentActivity): NewsSettingViewModel =
            ViewModelProvider(activity).get(NewsSettingViewModel::class.java)
    }
}
