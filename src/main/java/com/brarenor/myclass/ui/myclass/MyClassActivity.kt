/*
 * Builds the class home page as one RecyclerView whose rows are a class summary, an optional task
 * rate section and an optional task list under a switchable title. onCreate observes indexResult
 * and then calls loadData. Each handled result makes refreshItems rebuild the shared items list
 * from myClassViewModel.classIndex rather than from the emitted value. The title row's callbacks
 * change the selection in the view model and rebuild the rows locally without a new fetch. The
 * page is reached through ARouter at the path given in @Route.
 */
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
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.myclass.databinding.ActivityMyClassBinding
import com.brarenor.base.item.HeightDividerBean as SpaceItem
import com.brarenor.base.item.HeightDividerAdapter as SpaceItemBinder
import com.brarenor.learn.free.ui.activity.work.ChildWorkActivity
import com.alibaba.android.arouter.launcher.ARouter
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

@Route(path = "/myclass/myclass")
class MyClassActivity : BaseActivity() {

    private lateinit var vb: ActivityMyClassBinding

    private lateinit var myClassViewModel: MyClassViewModel

    private val adapter = MultiTypeAdapter()
    /**
     * This is the adapter's backing list. refreshItems edits it in place and then notifies the
     * adapter, so this same instance must stay assigned to the adapter.
     */
    private val items = Items()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        myClassViewModel.indexResult.observe(this) {
            handleResource(it) {
                refreshItems()
            }
        }

        loadData()
    }

    fun onPreCreate(savedInstanceState: Bundle?) {

    }

    override fun createContentView(): View {
        vb = ActivityMyClassBinding.inflate(layoutInflater)
        return vb.root
    }

    /**
     * 覆盖父类。初始化RecyclerView
     */
    override fun initView() {
        vb.recyclerView.layoutManager = LinearLayoutManager(this)
        vb.recyclerView.adapter = adapter
        adapter.items = items
        setupItemBinders()
    }

    /**
     * 注册各类型ItemModel绑定
     */
    private fun setupItemBinders() {
        adapter.register(SpaceItem::class.java, SpaceItemBinder())
        adapter.register(ClassIndexBean::class.java, ClassIndexBinder {
            ClassMembersActivity.launch(this)
        })
        adapter.register(TaskRateItem::class.java, TaskRateItemBinder())
        adapter.register(
            MyClassOrderListTitleBean::class.java,
            OrderListTitleBinder(onSelectGreat = {
                myClassViewModel.selectGreatList()
                refreshItems()
            }, onSelectAll = {
                myClassViewModel.selectAllList()
                refreshItems()
            })
        )
        adapter.register(ClassIndexTaskListItemBean::class.java, TaskItemBinder { _, item ->
            ChildWorkActivity.companion.start(this, item.childrenId)
        })
    }

    override fun initViewModel() {
        myClassViewModel = MyClassViewModel.create(this)
    }

    fun isToolbarEnabled(): Boolean {
        return true
    }

    fun getMenuResId(): Int {
        return -1
    }

    private fun refreshItems() {
        // When classIndex is null nothing is cleared, so the rows already shown stay as they were.
        myClassViewModel.classIndex?.let { d ->
            items.clear()

            items.add(SpaceItem(20))

            items.add(d)

            d.taskRate?.let { taskRate ->
                items.add(SpaceItem(20))
                items.add(TaskRateItem(taskRate))
            }

            // The task section is added only when showList is non-null, with a spacer before the
            // title and another after the last row.
            d.showList?.let { list ->
                items.add(SpaceItem(20))
                items.add(MyClassOrderListTitleBean(d.showGreat))

                val size = list.size
                list.forEachIndexed { index, item ->
                    item.showGreat = d.showGreat
                    // No row gets TOP because the title row comes right before the list; for three
                    // tasks the types are CENTER, CENTER, BOTTOM.
                    item.posType = if (size - 1 == index) {
                        ListPosType.BOTTOM
                    } else {
                        ListPosType.CENTER
                    }
                    items.add(item)
                }
                items.add(SpaceItem(20))
            }

            adapter.notifyDataSetChanged()

        }
    }

    private fun loadData() {
        myClassViewModel.fetchIndex()
    }

    companion object {
        fun launch(context: Context) {
            // The context argument is unused, and navigation depends on this path matching the
            // @Route value on the class.
            ARouter.getInstance().build("/myclass/myclass").navigation()
        }
    }
}
