/*
 * Lists the user's exchange records in a paged recycler list that has pull to refresh. The base
 * list class calls loadData with a page number, and the view model loads that page. Each answer
 * redraws the list from scratch, and a placeholder message item is shown when there are no
 * records.
 */
package com.brarenor.points.ui.recordlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.brarenor.model.ApiRecordList
import com.brarenor.base.helper.attach
import com.brarenor.base.ui.RecyclerListActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.points.ui.MessageItem
import com.brarenor.points.ui.MessageItemBinder

class RecordListActivity : RecyclerListActivity() {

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
        // Each item class added to the list needs a binder here, so the empty-state MessageItem
        // works only because of the second registration.
        registerItemType(ApiRecordList::class.java, RecordItemBinder())
        registerItemType(MessageItem::class.java, MessageItemBinder())
    }

    override fun loadData(page: Int) {
        // Page 1 starts the records anew; each answer holds all records loaded so far.
        showProgress()
        viewModel.loadRecords(page)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getRecordsState().observe(this) {
            // Every answer ends the load, an error too.
            hideProgress()
            stopRefresh()
            handleResource(it, onSuccess = {
                clearItems()
                if (it.isEmpty()) {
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
        // The recycler view is tied to the view model after the base class has set it up in
        // super.initView.
        recyclerView.attach(viewModel)
    }
}
