/*
 * Shows a ranking list for one task. The task id arrives in the intent, the view model loads it
 * and publishes results through leaderBoard, and each successful result rebuilds every row. The
 * rows are a spacer, a header and the current entry, followed, when a list is present, by a
 * classmate header with a finished count and one row per entry. Tapping an entry opens its details
 * screen, and scroll state changes go to ScrollStateListener.
 */
package com.brarenor.enjoyshow.ui.donelist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.brarenor.enjoyshow.ui.singleEsInfo.EnjoyShowInfoActivity
import com.brarenor.model.ApiEnjoyShowLeaderBoard
import com.brarenor.model.EnjoyShowInfoFrom
import com.brarenor.model.ListPosType
import com.brarenor.base.data.ArchData as Resource
import com.brarenor.base.item.HeightDividerBean as SpaceItem
import com.brarenor.base.item.HeightDividerAdapter as SpaceItemBinder
import com.brarenor.enjoyshow.binder.ClickableItemBinder
import com.brarenor.enjoyshow.viewmodel.EnjoyShowRankingViewModel
import com.brarenor.enjoyshow.binder.LeaderBoardItem
import com.brarenor.enjoyshow.binder.TitleItem
import com.brarenor.enjoyshow.binder.TitleItemBinder
import com.brarenor.base.ui.RecyclerListActivity as BaseListActivity
import com.brarenor.base.ui.observeResource

class EnjoyShowRankingListActivity : BaseListActivity() {

    /**
     * Zero when the intent lacks the extra.
     */
    private var taskId: Long = 0
    private lateinit var viewModel: EnjoyShowRankingViewModel

    override fun getPageTitle(): String = "趣秀排行榜"

    override fun registerAdapters() {
        register(SpaceItem::class.java, SpaceItemBinder())
        register(TitleItem::class.java, TitleItemBinder())
        // Rows open the info screen for the entry's messageId, tagged as coming from the rank
        // list.
        register(
            LeaderBoardItem::class.java,
            ClickableItemBinder { item: LeaderBoardItem ->
                EnjoyShowInfoActivity.start(
                    this, item.children.messageId, EnjoyShowInfoFrom.RANK_LIST
                )
            })
    }

    override fun readIntentExtras(savedInstanceState: Bundle?) {
        // The key must match the one written by launch.
        taskId = intent.getLongExtra("taskId", 0L)
    }

    /**
     * This and loadData ignore their arguments and leave paging to the view model's load and
     * loadMore.
     */
    override fun onLoadMore(page: Int) {
        viewModel.loadMore()
    }

    override fun loadData(i: Int) {
        viewModel.load(taskId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRecyclerView.addOnScrollListener(ScrollStateListener())
        // viewModel is lateinit, so initViewModel must already have run within super.onCreate
        // before this observe.
        viewModel.leaderBoard.observe(this, Observer {
            handleLeaderBoardResult(it)
        })
    }

    /**
     * Each successful result holds every page loaded so far (the view model adds a page's rows to
     * those before), so the whole list is rebuilt from it.
     */
    private fun handleLeaderBoardResult(resource: Resource<ApiEnjoyShowLeaderBoard>) {
        // Loading is shown before observeResource and hidden inside the success branch, after the
        // rows are built.
        showLoading()
        observeResource(resource, success = { result: ApiEnjoyShowLeaderBoard ->
            clearItems()
            resetPaging()

            addItem(SpaceItem(20))
            addItem(TitleItem("当前排行", ""))
            val currentItem = result.current
            addItem(LeaderBoardItem(currentItem, ListPosType.SINGLE))

            val list = result.list
            if (list != null) {
                addItem(SpaceItem(20))
                // For example, countFinished 5 and total 30 give "5人已完成/30人".
                val subTitle = "${result.countFinished}人已完成/${result.total}人"
                addItem(TitleItem("同学排行", subTitle))

                // Position types depend on the count. One row is SINGLE, two are TOP and BOTTOM,
                // and three are TOP, CENTER and BOTTOM. An empty but non-null list adds only the
                // header.
                if (list.size == 1) {
                    addItem(LeaderBoardItem(list[0], ListPosType.SINGLE))
                } else {
                    list.forEachIndexed { index, apiLeaderBoardSummaryItem ->
                        val posType: ListPosType = if (index == 0) {
                            ListPosType.TOP
                        } else if (index == list.size - 1) {
                            ListPosType.BOTTOM
                        } else {
                            ListPosType.CENTER
                        }
                        addItem(LeaderBoardItem(apiLeaderBoardSummaryItem, posType))
                    }
                }
                addItem(SpaceItem(20))
                addItem(SpaceItem(20))
            }

            hideLoading()
        })
    }

    override fun initViewModel() {
        viewModel =
            EnjoyShowRankingViewModel
                .create(this)
        viewModel.load(taskId)
    }

    companion object {
        fun launch(context: Context, taskId: Long) {
            val intent = Intent(context, EnjoyShowRankingListActivity::class.java)
            intent.putExtra("taskId", taskId)
            context.startActivity(intent)
        }
    }
}
