package com.brarenor.myclass.ui.myclass

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.model.ClassIndexBean
import com.brarenor.model.ClassIndexTaskListItemBean
import com.brarenor.model.ListPosType
import com.brarenor.model.MyClassOrderListTitleBean
import com.brarenor.myclass.ui.member.ClassMembersActivity
import jd.BaseActivity
import rg.ActivityChildWorkBinding
import sc.SpaceItem
import sc.SpaceItemBinder
import tg.ClassIndexBinder
import tg.MyClassViewModel
import tg.OrderListTitleBinder
import tg.TaskItemBinder
import tg.TaskRateItem
import tg.TaskRateItemBinder
import xm.f_2
import xm.h_2
import yc.ChildrenNavigator

@Route(path = "/myclass/myclass")
class MyClassActivity : BaseActivity() {

    private lateinit var vb: ActivityChildWorkBinding

    private lateinit var myClassViewModel: MyClassViewModel

    private val adapter = h_2()
    private val items = f_2()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        myClassViewModel.indexResult.i(this) {
            observeResource(it) {
                refreshItems()
            }
        }

        loadData()
    }

    override fun onPreCreate(savedInstanceState: Bundle?) {

    }

    override fun createContentView(): View {
        vb = ActivityChildWorkBinding.inflate(layoutInflater)
        return vb.root
    }

    /**
     * 覆盖父类。初始化RecyclerView
     */
    override fun initRecyclerView() {
        vb.recyclerView.layoutManager = LinearLayoutManager(this)
        vb.recyclerView.adapter = adapter
        adapter.i(items)
        setupItemBinders()
    }

    /**
     * 注册各类型ItemModel绑定
     */
    private fun setupItemBinders() {
        adapter.g(SpaceItem::class.java, SpaceItemBinder())
        adapter.g(ClassIndexBean::class.java, ClassIndexBinder {
            ClassMembersActivity.launch(this)
        })
        adapter.g(TaskRateItem::class.java, TaskRateItemBinder())
        adapter.g(
            MyClassOrderListTitleBean::class.java,
            OrderListTitleBinder(onSelectGreat = {
                myClassViewModel.selectGreatList()
                refreshItems()
            }, onSelectAll = {
                myClassViewModel.selectAllList()
                refreshItems()
            })
        )
        adapter.g(ClassIndexTaskListItemBean::class.java, TaskItemBinder { _, item ->
            ChildrenNavigator.openChild(item.childrenId)
        })
    }

    override fun initViewModel() {
        myClassViewModel = MyClassViewModel.create(this)
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun getMenuResId(): Int {
        return -1
    }

    private fun refreshItems() {
        // Nothing is rebuilt while classIndex is null, so the current rows stay on screen.
        myClassViewModel.classIndex?.let { d ->
            items.clear()

            items.add(SpaceItem(20))

            items.add(d)

            // The task-rate and task-list sections are optional, and each one starts with its own
            // 20 spacer.
            d.taskRate?.let { taskRate ->
                items.add(SpaceItem(20))
                items.add(TaskRateItem(taskRate))
            }

            d.showList?.let { list ->
                items.add(SpaceItem(20))
                items.add(MyClassOrderListTitleBean(d.showGreat))

                val size = list.size
                // No row gets TOP because the title row above opens the group. Only the last task
                // is BOTTOM, so a single task is BOTTOM.
                list.forEachIndexed { index, item ->
                    item.showGreat = d.showGreat
                    item.posType = if (size - 1 == index) {
                        ListPosType.BOTTOM
                    } else {
                        ListPosType.CENTER
                    }
                    items.add(item)
                }
                items.add(SpaceItem(20))
            }

            // The list is rebuilt from scratch every time, so the whole data set is reported as
            // changed.
            adapter.notifyDataSetChanged()

        }
    }

    private fun loadData() {
        myClassViewModel.fetchIndex()
    }

    companion object {
        fun launch(context: Context) {
            // This string must match the @Route path declared on this class.
            g3.a_2.c().a("/myclass/myclass").navigation()
        }
    }
}
