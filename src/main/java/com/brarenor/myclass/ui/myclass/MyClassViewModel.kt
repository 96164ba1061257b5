/*
 * Fetches the class page and keeps the last answer in classIndex, which the two select methods
 * change in place, pointing the shown ranking list at either the greats ranking or the
 * learning-time ranking. A fetch selects the greats ranking before publishing, so each fresh
 * answer starts with it. The select methods emit nothing, so the screen must redraw after calling
 * them. Before a successful fetch they do nothing.
 */
package com.brarenor.myclass.ui.myclass

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.model.ClassIndexBean
import com.brarenor.myclass.api.MyClassRepository

/**
 * The class page; its order list shows either the members' greats ranking or the ranking by time
 * spent learning (all).
 */
class MyClassViewModel : ViewModel() {
    private val result = MutableLiveData<ArchData<ClassIndexBean>>()

    val indexResult: LiveData<ArchData<ClassIndexBean>> = result

    var classIndex: ClassIndexBean? = null
        private set

    fun fetchIndex() {
        ApiObserverKt.observe(MyClassRepository.classIndex(), { index ->
            classIndex = index
            // The greats ranking is the one shown first.
            selectGreatList()
            result.value = ArchData(index)
        }) { message, code ->
            result.value = ArchData(ResultType.ERROR, message, code, null)
        }
    }

    fun selectGreatList() {
        classIndex?.let {
            it.showList = it.greatRank
            it.showGreat = true
        }
    }

    fun selectAllList() {
        classIndex?.let {
            it.showList = it.durationRank
            it.showGreat = false
        }
    }

    companion object {
        fun create(activity: FragmentActivity): MyClassViewModel =
            ViewModelProvider(activity).get(MyClassViewModel::class.java)
    }
}
