/*
 * Shows a month-test list: onCreate observes the view model's result LiveData, and each successful
 * result replaces the adapter's items and switches between the list and an empty tip. Page 1 is
 * fetched on every onResume and on each pull-to-refresh, and the recycler's load-more is bound to
 * the view model. Tapping a list item opens InfoActivity with that item's id. adapterBinding is
 * lateinit and assigned in initView, so showItems relies on initView having run first.
 */
package com.brarenor.monthtest.ui.list

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.model.MonthTestCount
import com.brarenor.model.MonthTestListItem
import com.brarenor.monthtest.api.MonthTestRepository
import com.brarenor.monthtest.ui.info.InfoActivity
import com.brarenor.base.helper.setupRefresh
import com.brarenor.base.helper.bindLoadMore
import com.brarenor.base.widget.TipType
import com.brarenor.base.widget.showTipNoButton
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.monthtest.databinding.ActivityListBinding
import com.brarenor.base.helper.ListAdapterBinding
import com.brarenor.base.item.HeightDividerBean as SpaceItem
import com.brarenor.base.item.HeightDividerAdapter as SpaceItemBinder
import com.brarenor.base.data.ViewModelFactory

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
        // The view model is created lazily on first access, through a factory given
        // MonthTestRepository.
        ViewModelFactory(MonthTestRepository)
    }
    //endregion

    override fun createContentView(): View {
        viewBinding = ActivityListBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    fun onPrepare(savedInstanceState: Bundle?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer follows this activity's lifecycle; only success results reach showItems,
        // and handleResource deals with the other states.
        viewModel.resultLiveData().observe(this) { resource ->
            handleResource(resource, onSuccess = {
                showItems(it)
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume reloads page 1 each time the screen returns to the
        // foreground, for example after InfoActivity closes.
        viewModel.fetch(1)
    }

    override fun initView() {

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.bindLoadMore(viewModel)
        adapterBinding = ListAdapterBinding(viewBinding.recyclerView)
        viewBinding.swipeRefreshLayout.setupRefresh {
            // The refresh spinner is hidden at once, not when the data arrives.
            viewBinding.swipeRefreshLayout.isRefreshing = false
            viewModel.fetch(1)
        }
        setupAdapter()
    }

    override fun initListener() {

    }

    fun getTitleResId(): Int {
        return -1
    }

    fun isToolbarEnabled(): Boolean {
        return true
    }


    private fun showItems(list:ArrayList<MonthTestListItem>) {
        // Clearing first means each result replaces what was shown rather than adding to it.
        adapterBinding.clearItems()
        adapterBinding.setItems(list)

        // Emptiness is checked after setItems, so an empty result hides the list and shows the tip
        // instead.
        if (adapterBinding.isEmpty()) {
            viewBinding.recyclerView.visibility = View.INVISIBLE
            viewBinding.tipLayout.visibility = View.VISIBLE
            viewBinding.tipLayout.showTipNoButton(TipType.EMPTY, "", "小朋友，当前暂无测试题哦~~")
        }else{
            viewBinding.recyclerView.visibility = View.VISIBLE
            viewBinding.tipLayout.visibility = View.GONE
            adapterBinding.finishLoadMore()
        }
    }

    private fun setupAdapter() {
        adapterBinding.run {
            // Each register call returns the binding, so calls chain; each model class gets its
            // own binder.
            register(SpaceItem::class.java, SpaceItemBinder())
                .register(MonthTestCount::class.java, MonthTestCountBinder())
                .register(MonthTestListItem::class.java, MonthTestListItemBinder{
                    // Here `it` is the tapped MonthTestListItem, and its id is passed to
                    // InfoActivity.
                    InfoActivity.start(this@ListActivity, it.id)
                })
        }
    }
}
