/*
 * Shows the details of one monthly test, identified by a taskId that arrives in the launch intent
 * under the "taskId" key. initData reads that id and asks InfoViewModel to load it, and onCreate
 * observes the LiveData from onListInit so each result reaches onListLoaded and then bindItem.
 * Every onResume refreshes the view model and shows the loading indicator again, which
 * onListLoaded dismisses when the next result comes in. The taskId field is shared by the data
 * request and by the subject button, which opens SubjectActivity for the same test.
 */
package com.brarenor.monthtest.ui.info

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.base.ui.YjrWebActivity
import com.brarenor.model.MonthTestListItem
import com.brarenor.monthtest.api.MonthTestRepository
import com.brarenor.monthtest.ui.subject.SubjectActivity
import com.brarenor.base.helper.click as bindClick
import com.brarenor.base.helper.load
import com.brarenor.monthtest.MonthTestIcons
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.WebActivityParam as WebArgs
import com.brarenor.base.ui.toast as showMsg
import com.brarenor.base.ui.handleResource
import com.brarenor.monthtest.databinding.ActivityInfoBinding
import com.brarenor.base.data.ArchData as Resource
import com.brarenor.base.data.ViewModelFactory
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/monthtest/info")
class InfoActivity : BaseActivity() {

    /**
     * Stays 0 when the intent has no "taskId" extra, and that 0 is then sent to load and to
     * SubjectActivity.
     */
    private var taskId: Long = 0

    private lateinit var binding: ActivityInfoBinding

    private val viewModel by viewModels<InfoViewModel> { ViewModelFactory(MonthTestRepository) }

    override fun createContentView(): View {
        binding = ActivityInfoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onListInit().observe(this, Observer(::onListLoaded))
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
        refreshState()
    }

    /**
     * The loading indicator is dismissed before handleResource runs, so it closes whatever the
     * result's state is; only data that handleResource passes on is bound.
     */
    private fun onListLoaded(result: Resource<MonthTestListItem>) {
        dismissLoading()
        handleResource(result) { list ->
            bindItem(list)
        }
    }

    /**
     * Returns -1 here, while the screen's view comes from createContentView through view binding.
     */
    override fun getLayoutId(): Int = -1

    override fun initView() {
    }

    /** Shows the loading until the test's answer ends it. */
    private fun refreshState() {
        showLoading("", true)
    }

    override fun initListener() {
        binding.imavBack.bindClick { finish() }

        binding.vSubject1.bindClick {
            SubjectActivity.start(this, taskId)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        taskId = intent.getLongExtra("taskId", 0)
        viewModel.load(taskId)
    }

    @SuppressLint("SetTextI18n")
    private fun bindItem(item: MonthTestListItem) {
        binding.sdvPic.load(item.image)
        binding.tvTitleEn.text = item.titleEn
        binding.tvPublished.text = item.published
        // With countFinished 12 and countUser 30 this shows the label followed by "12/30".
        binding.tvFinishedCount.text = "已完成人数：" + item.countFinished + "/" + item.countUser
        binding.pbStar.progress = item.star
        binding.ivState.setImageResource(
            if (item.finished) MonthTestIcons.stateDone
            else MonthTestIcons.stateTodo
        )
        binding.ivResult.setImageResource(
            if (TextUtils.isEmpty(item.resultHtmlUrl)) MonthTestIcons.resultNone
            else MonthTestIcons.resultReady
        )
        binding.sdvIcon.setImageURI(
            "res:///" + if (item.finished) MonthTestIcons.iconDone
            else MonthTestIcons.iconTodo
        )

        binding.vSubject2.bindClick {
            // TextUtils.isEmpty is true for both null and "", so the else branch runs only with a
            // non-empty URL and the !! assertion does not fail.
            if (TextUtils.isEmpty(item.resultHtmlUrl)) {
                showMsg("还没有测试结果")
            } else {
                YjrWebActivity.start(this, WebArgs(item.resultHtmlUrl!!))
            }
        }
    }

    companion object Navigator {
        /**
         * Navigates by the same route path and "taskId" key that this class declares and reads.
         */
        fun start(context: Context, taskId: Long) {
            ARouter.getInstance().build("/monthtest/info").withLong("taskId", taskId).navigation(context)
        }
    }
}
