/*
 * Lets the user report a message by choosing one reason from a two-column grid. The message id
 * comes from the intent or saved state and is passed to the view model. The loaded reasons fill
 * the shared item list. Tapping a reason marks it as the only one chosen, and the title bar action
 * submits that reason's id. A successful submit shows a toast and closes the screen.
 */
package com.brarenor.enjoyshow.ui.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.JsonObject

import com.brarenor.model.ApiEnjoyShowReportBean
import com.brarenor.model.EnjoyShowReportDetailBean

import com.brarenor.enjoyshow.binder.EnjoyShowReportItemBinder
import com.brarenor.enjoyshow.viewmodel.EnjoyShowReportViewModel

import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.ToastUtil
import com.brarenor.base.ui.handleResource

import com.brarenor.base.data.ArchData as Resource

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import com.brarenor.enjoyshow.databinding.ActivityEnjoyShowReportBinding

class EnjoyShowReportActivity : BaseActivity() {

    companion object ReportCompanion {

        private const val MESSAGE_ID = "messageId"

        fun start(context: Context, messageId: Long) {
            val i = Intent(context, EnjoyShowReportActivity::class.java)
            i.putExtra(MESSAGE_ID, messageId)
            context.startActivity(i)
        }
    }

    private var messageId: Long = 0
    private lateinit var binding: ActivityEnjoyShowReportBinding

    private lateinit var enjoyShowReportViewModel: EnjoyShowReportViewModel

    private val reportAdapter = MultiTypeAdapter()
    private val reportItems = Items()

    /**
     * -1 because the content view comes from the view binding in createContentView.
     */
    override fun layoutResId(): Int = -1

    override fun createContentView(): View {
        binding = ActivityEnjoyShowReportBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both observers need the view model, which is lateinit, to be assigned before this point.
        enjoyShowReportViewModel.reportResult.observe(this) {
            handleReportResult(it)
        }

        enjoyShowReportViewModel.submitResult.observe(this) {
            handleSubmitResult(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The report is loaded only while the list is empty, because bindReportDetails resets
        // every choice to false.
        if (reportItems.isEmpty()) {
            enjoyShowReportViewModel.loadReport()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(MESSAGE_ID, messageId)
    }

    override fun initView() {
        binding.titleBar.rightActionClickListener = {
            submitReport()
        }

        val layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = reportAdapter
        reportAdapter.items = reportItems
        // Tapping position 2 of four reasons sets choose to true for index 2 and false for 0, 1
        // and 3. Items that are not reasons are skipped.
        reportAdapter.register(
            EnjoyShowReportDetailBean::class.java,
            EnjoyShowReportItemBinder { pos: Int, item: EnjoyShowReportDetailBean ->
                // Only the clicked position stays chosen
                reportItems.forEachIndexed { index, it ->
                    if (it is EnjoyShowReportDetailBean) {
                        it.choose = index == pos
                    }
                    reportAdapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * Uses the messageId set by initExtras, so it must run after it.
     */
    override fun initViewModel() {
        enjoyShowReportViewModel = EnjoyShowReportViewModel.get(this)
        enjoyShowReportViewModel.setMessageId(messageId)
    }

    /**
     * Saved state takes priority over the intent. A missing id becomes 0.
     */
    override fun initExtras(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            messageId = savedInstanceState.getLong(MESSAGE_ID, 0)
        } else {
            messageId = intent.getLongExtra(MESSAGE_ID, 0)
        }
    }

    private fun handleReportResult(resource: Resource<ApiEnjoyShowReportBean>) {
        handleResource(resource) { data: ApiEnjoyShowReportBean ->
            bindReportDetails(data)
        }
    }

    private fun handleSubmitResult(resource: Resource<JsonObject>) {
        handleResource(resource) { data: JsonObject ->
            ToastUtil.success(this@EnjoyShowReportActivity, "举报成功")
            this@EnjoyShowReportActivity.finish()
        }
    }

    /**
     * Replaces the whole list and clears every earlier choice, so no reason is chosen after a
     * reload.
     */
    private fun bindReportDetails(data: ApiEnjoyShowReportBean) {
        reportItems.clear()
        data.detail.forEach {
            it.choose = false
            reportItems.add(it)
        }
        reportAdapter.notifyDataSetChanged()
    }

    /**
     * Takes the id of the chosen reason; if several were marked, the last one wins. An id of 0
     * means no reason was chosen, so valid reason ids must be nonzero. In that case a warning
     * toast is shown and nothing is sent.
     */
    private fun submitReport() {
        var reportType = 0.toLong()
        this@EnjoyShowReportActivity.reportItems.forEach {
            if (it is EnjoyShowReportDetailBean && it.choose) {
                reportType = it.id
            }
        }
        if (0.toLong() != reportType) {
            enjoyShowReportViewModel.submitReport(reportType)
        } else {
            ToastUtil.warning(this, "未选择举报原因")
        }
    }

}
