/*
 * Shows the students of a class as a list framed by two spacer rows, and tapping a student opens
 * ChildWorkActivity for that student's childrenId. loadData only asks ClassMembersViewModel to
 * fetch. onCreate observes studentsResult, so each result that handleResource accepts is passed to
 * bindStudents, which rebuilds the whole list. initViewModel must assign the lateinit view model
 * before onCreate reads it to register the observer.
 */
package com.brarenor.myclass.ui.member

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.brarenor.model.ApiClassStudentBean
import com.brarenor.model.ClassStudentBean
import com.brarenor.model.ListPosType
import com.brarenor.base.ui.RecyclerListActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.base.item.HeightDividerBean as SpaceItem
import com.brarenor.base.item.HeightDividerAdapter as SpaceItemBinder
import com.brarenor.learn.free.ui.activity.work.ChildWorkActivity

class ClassMembersActivity : RecyclerListActivity() {

    private lateinit var mClassMembersViewModel: ClassMembersViewModel

    /**
     * The page number is ignored, so every load fetches the full student list again.
     */
    override fun loadData(page: Int) {
        mClassMembersViewModel.fetchStudents()
    }

    private fun bindStudents(data: ApiClassStudentBean) {
        // Clearing first makes repeated loads replace the rows instead of appending to them; an
        // empty student list still leaves the two spacer rows.
        clearItems()

        addItem(SpaceItem(10))

        val size = data.student.size

        // A single student is handled on its own because the when below would mark index 0 as TOP;
        // for three students the loop gives TOP, CENTER, BOTTOM.
        if (1 == size) {
            data.student[0].posType =
                ListPosType.SINGLE
            addItem(data.student[0])
        } else {
            data.student.forEachIndexed { index, item ->
                item.posType = when (index) {
                    0 -> ListPosType.TOP
                    size - 1 -> ListPosType.BOTTOM
                    else -> ListPosType.CENTER
                }
                addItem(item)
            }
        }

        addItem(SpaceItem(10))

        notifyItemsChanged()

        finishRefresh()
    }

    /**
     * 注册各类型ItemModel绑定
     */
    override fun registerItemTypes() {
        registerItemType(SpaceItem::class.java, SpaceItemBinder())
        registerItemType(ClassStudentBean::class.java, StudentItemBinder { _, item ->
            ChildWorkActivity.companion.start(this, item.childrenId)
        })
    }

    /**
     * 覆盖父类。绑定ViewModel
     */
    override fun initViewModel() {
        mClassMembersViewModel = ClassMembersViewModel.create(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mClassMembersViewModel.studentsResult.observe(this) {
            handleResource(it) { data ->
                bindStudents(data)
            }
        }
    }

    fun onPreCreate(savedInstanceState: Bundle?) {

    }

    /**
     * 标题
     */
    override fun getPageTitle(): String {
        return "我的班级"
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, ClassMembersActivity::class.java))
        }
    }
}
