package com.brarenor.points.ui.recordlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.brarenor.model.ApiRecordList
import dd.attach
import jd.BaseListActivity
import mh.RecordItemBinder
import mh.RecordListViewModel
import sc.MessageItem
import sc.MessageItemBinder

class RecordListActivity : BaseListActivity() {

    private lateinit var viewModel: RecordListViewModel

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RecordListActivity::class.java))
        }
    }

    override fun initViewModel() {
        viewModel = RecordListViewModel.get(this)
    }

    override fun getTitleText() = "兑换记录"

    override fun initExtras(savedInstanceState: Bundle?) {
    }

    override fun registerItemTypes() {
        // Both item types are added to the list, so each needs a binder.
        registerItemType(ApiRecordList::class.java, RecordItemBinder())
        registerItemType(MessageItem::class.java, MessageItemBinder())
    }

    override fun loadData(page: Int) {
        // The page number is ignored, and every load calls the same request.
        viewModel.loadRecords()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getRecordsState().observe(this) {
            showProgress()
            handleResource(it, onSuccess = {
                hideProgress()
                if (it.isEmpty()) {
                    // An empty result shows a single message row instead of a blank list.
                    addItem(MessageItem("还没有兑换过商品"))
                } else {
                    it.forEach { item ->
                        addItem(item)
                    }
                }
                finishRefresh()
            })
        }
    }

    override fun initView() {
        super.initView()
        recyclerView.attach(viewModel)
    }
}
