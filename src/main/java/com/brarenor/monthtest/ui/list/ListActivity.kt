package com.brarenor.monthtest.ui.list

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.model.MonthTestCount
import com.brarenor.model.MonthTestListItem
import com.brarenor.monthtest.api.EnjoyShowPublishViewModel
import com.brarenor.monthtest.ui.info.InfoActivity
import dd.bindRefresh
import dd.bindScroll
import ig.TipType
import jd.BaseActivity
import jg.MonthTestListViewModel
import kg.ActivityListBinding
import mg.MonthTestCountBinder
import mg.MonthTestListItemBinder
import sc.ListAdapterBinding
import sc.SpaceItem
import sc.SpaceItemBinder
import uc.ApiViewModelFactory

/**
 * 月测列表
 */
@Route(path = "/monthtest/list")
class ListActivity : BaseActivity() {

    //region 视图相关
    private lateinit var viewBinding: ActivityListBinding
    //endregion

    //region adapter相关
    private lateinit var adapterBinding: ListAdapterBinding
    //endregion

    //region viewModel相关
    private val viewModel: MonthTestListViewModel by viewModels {
        ApiViewModelFactory(EnjoyShowPublishViewModel.api)
    }
    //endregion

    override fun createView(): View {
        viewBinding = ActivityListBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun onPrepare(savedInstanceState: Bundle?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.resultLiveData().i(this) { resource ->
            handleResource(resource, success = {
                showItems(it)
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first start, so returning from InfoActivity reloads
        // page 1 and the list reflects any change made there.
        viewModel.fetch(1)
    }

    override fun initViews() {

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.bindScroll(viewModel)
        // Must be assigned before setupAdapter(), which reads the lateinit field and would
        // otherwise throw.
        adapterBinding = ListAdapterBinding(viewBinding.recyclerView)
        viewBinding.swipeRefreshLayout.bindRefresh {
            // The spinner is stopped at once instead of waiting for the fetch result.
            viewBinding.swipeRefreshLayout.isRefreshing = false
            viewModel.fetch(1)
        }
        setupAdapter()
    }

    override fun initListeners() {

    }

    override fun getTitleResId(): Int {
        return -1
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }


    private fun showItems(list:ArrayList<MonthTestListItem>) {
        // The whole list is replaced, so repeated page-1 fetches never append duplicates.
        adapterBinding.clearItems()
        adapterBinding.setItems(list)

        // With no items, the list is hidden and the empty tip is shown. Load-more is finished only
        // when there are items.
        if (adapterBinding.isEmpty()) {
            viewBinding.recyclerView.visibility = View.INVISIBLE
            viewBinding.tipLayout.visibility = View.VISIBLE
            viewBinding.tipLayout.showTipNoButton(TipType.EMPTY, "", "小朋友，当前暂无测试题哦~~")
        }else{
            adapterBinding.finishLoadMore()
        }
    }

    private fun setupAdapter() {
        adapterBinding.run {
            register(SpaceItem::class.java, SpaceItemBinder())
                .register(MonthTestCount::class.java, MonthTestCountBinder())
                .register(MonthTestListItem::class.java, MonthTestListItemBinder{
                    // Tapping an item opens its detail screen by the item's id.
                    InfoActivity.start(this@ListActivity, it.id)
                })
        }
    }
}
