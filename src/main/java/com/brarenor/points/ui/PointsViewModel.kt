package com.brarenor.points.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.model.ApiPointsIndex
import com.brarenor.points.api.PointsRepository

/**
 * The points tab: the child's points and the goods they can be exchanged for.
 */
class PointsViewModel : ViewModel() {
    private val index = MutableLiveData<ArchData<ApiPointsIndex>>()

    fun indexResource(): LiveData<ArchData<ApiPointsIndex>> = index

    fun loadIndex() {
        ApiObserverKt.observe(PointsRepository.pointsIndex(), { data ->
            // The goods shown are those of the page the index carries.
            data?.showGoods = data?.goods?.list.orEmpty()
            index.value = ArchData(data)
        }) { message, code ->
            index.value = ArchData(ResultType.ERROR, message, code, null)
        }
    }

    companion object {
        fun get(fragment: Fragment): PointsViewModel =
            ViewModelProvider(fragment).get(PointsViewModel::class.java)
    }
}
