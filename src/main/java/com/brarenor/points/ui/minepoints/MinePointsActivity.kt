/*
 * Shows the user's points history as a list. The lateinit view model is built in initViewModel, so
 * that must happen before loadData, loadMore, initView and the onCreate observer touch it. refresh
 * and loadNextPage request data. Each value from pointsResource goes through onPointsLoaded, which
 * rebuilds the whole item list. ApiMinePoints rows and the MessageItem placeholder each have their
 * own binder.
 */
package com.brarenor.points.ui.minepoints

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.brarenor.base.ui.YjrWebActivity
import com.brarenor.model.ApiMinePoints
import com.brarenor.base.data.ArchData
import com.brarenor.base.helper.ListScrollHelper
import com.brarenor.base.ui.RecyclerListActivity
import com.brarenor.base.ui.WebActivityParam
import com.brarenor.base.ui.handleResource
import com.brarenor.points.ui.MessageItem
import com.brarenor.points.ui.MessageItemBinder

/**
 * 我的积分
 */
class MinePointsActivity : RecyclerListActivity() {

    private lateinit var mMinePointsViewModel: MinePointsViewModel

    override fun registerBinders() {
        registerBinder(ApiMinePoints::class.java, MinePointsItemBinder())
        registerBinder(MessageItem::class.java, MessageItemBinder())
    }

    /**
     * lastIndex is not used; choosing the next page is left to loadNextPage.
     */
    override fun loadMore(lastIndex: Int) {
        mMinePointsViewModel.loadNextPage()
    }

    /**
     * Page 1 (each resume and pull-to-refresh) loads the history anew; later pages come through loadMore.
     */
    override fun loadData(page: Int) {
        mMinePointsViewModel.refresh()
    }

    override fun initViewModel() {
        mMinePointsViewModel = MinePointsViewModel.create(this)
    }

    override fun pageTitle(): String {
        return "我的积分"
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        // Every emission of the points resource, from a refresh or a next page, goes through
        // onPointsLoaded.
        mMinePointsViewModel.pointsResource().observe(this) { onPointsLoaded(activity, it) }
    }

    override fun initView() {
        super.initView()
        val rcv = recyclerView()
        ListScrollHelper.attach(rcv, mMinePointsViewModel)

        titleBar().setRightText("积分规则") {
            // The title bar's right text opens the points rules page in the in-app web screen.
            YjrWebActivity.start(this, WebActivityParam("http://static.web.example/points/points_rule/index.html", false))
        }
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, MinePointsActivity::class.java))
        }

        /**
         * The refresh indicator is stopped first, for every delivered resource whatever its state.
         * The block handed to handleResource receives the loaded list, clears all current items
         * and adds the new ones.
         */
        private fun onPointsLoaded(activity: MinePointsActivity, it: ArchData<List<ApiMinePoints>>) {
            activity.stopRefresh()
            activity.handleResource(it) { data ->
                activity.clearItems()
                // With no records, one placeholder row is shown instead of an empty list: 3
                // records give 3 rows, and 0 records give 1 MessageItem.
                if (data.isEmpty()) {
                    activity.addItem(MessageItem("还没有获取过积分"))
                } else {
                    for (item in data) {
                        activity.addItem(item)
                    }
                }
                // Notified once after all adds, so the list redraws a single time per delivery.
                activity.notifyItemsChanged()
            }
        }
    }
}
