/*
 * Shows the homework course list in a RecyclerView with pull-to-refresh. Loading starts in
 * onCreate and again on each swipe, both through loadCourseList. Results come back through the
 * view model's courses LiveData into onCourseListResult, which replaces courseList and calls
 * rebuildItems to refill the list the MultiTypeAdapter renders. Each course row is drawn by
 * TestItemBinder or TaskItemBinder, chosen by task type.
 */
package com.brarenor.learn.ui.homework

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.learn.bean.HLTitleBean
import com.brarenor.model.IndexCourseBean
import com.brarenor.model.IndexCourseTaskTypeEnum
import viewmodel.HomeworkListViewModel
import viewext.ListScrollHelper
import viewext.SwipeRefreshHelper
import router.ArouterProvider
import base.BaseActivity
import base.ToastUtil
import images.EmptyImages
import space.SpaceItem
import space.SpaceItemBinder
import itembinder.TaskItemBinder
import itembinder.TestItemBinder
import itembinder.TitleItemBinder
import databinding.ActivityHomeworkListBinding
import data.Resource
import listadapter.ItemAdapter
import listadapter.MultiTypeAdapter
import navigation.ActionNavigator
import navigation.MainNavigator

@Route(path = "/learn/homework/list", extras = 1)
class HomeworkListActivity : BaseActivity() {

    private lateinit var binding: ActivityHomeworkListBinding
    private lateinit var viewModel: HomeworkListViewModel

    private val courseList = ArrayList<IndexCourseBean>()
    private val adapter = MultiTypeAdapter()
    /**
     * This single list object is set as adapter.items once in initViews, then cleared and refilled
     * in place by rebuildItems, so the adapter must be notified after every change.
     */
    private val displayItems = ItemAdapter()

    override fun readIntentArgs(savedInstanceState: Bundle?) {}

    override fun createContentView(): View {
        binding = ActivityHomeworkListBinding.inflate(layoutInflater)
        return binding.root
    }

    override val isImmersive: Boolean get() = true

    /**
     * Returns -1 instead of a layout resource, because the view comes from createContentView
     * through view binding.
     */
    override fun getLayoutId(): Int = -1

    override fun initViewModel() {
        viewModel = HomeworkListViewModel.get(this)
    }

    override fun initViews() {
        binding.titleBar.setRightActionClickListener { ActionNavigator.openRightAction() }

        SwipeRefreshHelper.setup(binding.swipeRefreshLayout) { loadCourseList() }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.items = displayItems
        registerItemBinders()

        ListScrollHelper.bind(binding.recyclerView, viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel is lateinit, so initViewModel must already have assigned it when this line
        // runs, or the access throws.
        viewModel.courses.observe(this) { onCourseListResult(it) }
        loadCourseList()
    }

    private fun loadCourseList() {
        showLoading("加载中...")
        viewModel.loadCourses(1)
    }

    private fun onCourseListResult(resource: Resource<List<IndexCourseBean>>?) {
        // These calls run before handleResource, so the loading dialog and the refresh spinner are
        // both cleared whatever the result.
        hideLoading()
        binding.swipeRefreshLayout.isRefreshing = false
        handleResource(resource) {
            courseList.clear()
            courseList.addAll(it)
            rebuildItems()
        }
    }

    private fun rebuildItems() {
        displayItems.clear()

        // Example: three courses give five items: a 20 space, the three course copies, then a
        // closing 20 space. With no courses the list stays empty and the empty view is shown
        // instead.
        if (courseList.isNotEmpty()) {
            displayItems.add(SpaceItem(20))
            courseList.forEach { displayItems.add(it.copy()) }
        }

        if (displayItems.isEmpty()) {
            adapter.notifyDataSetChanged()
            ToastUtil.showEmptyView(this, binding.emptyContainer,
                EmptyImages.EMPTY, "暂无课程数据", "请申请课程或加入班级")
        } else {
            displayItems.add(SpaceItem(20))
            adapter.notifyDataSetChanged()
        }
    }

    private fun registerItemBinders() {
        adapter.register(SpaceItem::class.java, SpaceItemBinder())
        adapter.register(HLTitleBean::class.java, TitleItemBinder())

        // The linker picks one of the two binders for each course: MONTHLYTEST and DEFAULT rows
        // use TestItemBinder, and every other task type uses TaskItemBinder.
        adapter.register(IndexCourseBean::class.java)
            .to(
                TaskItemBinder { t ->
                    when (IndexCourseBean.taskType2Enum(t.taskType)) {
                        // A click on a task row is routed by task type: HOMEWORK and EXPERIENCE
                        // open HomeworkInfoActivity, SUBJECT navigates to the task route with
                        // taskId, and other types do nothing.
                        IndexCourseTaskTypeEnum.HOMEWORK,
                        IndexCourseTaskTypeEnum.EXPERIENCE -> HomeworkInfoActivity.start(t.taskId)
                        IndexCourseTaskTypeEnum.SUBJECT -> ArouterProvider.get().build("/enjoyShow/task")
                            .withLong("taskId", t.taskId).navigation()
                        else -> {}
                    }
                },
                TestItemBinder()
            )
            .withLinker { _, it ->
                when (IndexCourseBean.taskType2Enum(it.taskType)) {
                    IndexCourseTaskTypeEnum.MONTHLYTEST,
                    IndexCourseTaskTypeEnum.DEFAULT -> TestItemBinder::class.java
                    else -> TaskItemBinder::class.java
                }
            }
    }

    companion object {
        fun start(context: Context) {
            MainNavigator.openHomeworkList()
        }
    }
}
