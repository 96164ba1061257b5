package com.brarenor.points.ui.convert

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.model.ApiRecordList
import com.brarenor.points.api.PointsRepository

/**
 * One exchange of goods for points: the answer is the exchange record.
 */
class ConvertGoodsViewModel : ViewModel() {
    private val convertResult = MutableLiveData<ArchData<ApiRecordList>>()
    private var goodsId = 0L
    private var requested = false

    fun setGoodsId(goodsId: Long) {
        this.goodsId = goodsId
    }

    fun getConvertResult(): LiveData<ArchData<ApiRecordList>> = convertResult

    /**
     * Asks for the exchange once: a screen created again (e.g. after rotation) gets the kept result, it does not spend twice.
     */
    fun requestConvert() {
        if (requested) {
            return
        }
        requested = true
        ApiObserverKt.observe(PointsRepository.exchange(goodsId), { convertResult.value = ArchData(it) }) { message, code ->
            convertResult.value = ArchData(ResultType.ERROR, message, code, null)
        }
    }

    companion object {
        fun get(activity: FragmentActivity): ConvertGoodsViewModel =
            ViewModelProvider(activity).get(ConvertGoodsViewModel::class.java)
    }
}
