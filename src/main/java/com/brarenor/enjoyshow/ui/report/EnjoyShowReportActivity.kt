package com.brarenor.enjoyshow.ui.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import ba.m

import com.brarenor.model.ApiEnjoyShowReportBean
import com.brarenor.model.EnjoyShowReportDetailBean

import fe.EnjoyShowReportItemBinder
import fe.EnjoyShowReportViewModel

import jd.BaseActivity
import jd.ToastUtil

import uc.Resource

import xm.f_2
import xm.h_2

import yd.ActivityEnjoyShowReportBinding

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

    private val reportAdapter = h_2()
    private val reportItems = f_2()

    /**
     * Returns -1 because the view comes from createContentView through the binding.
     */
    override fun getLayoutResId(): Int = -1

    override fun createContentView(): View {
        binding = ActivityEnjoyShowReportBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enjoyShowReportViewModel.reportResult.observe(this) {
            handleReportResult(it)
        }

        enjoyShowReportViewModel.submitResult.observe(this) {
            handleSubmitResult(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The report is reloaded on every resume, and bindReportDetails resets every choice to
        // false.
        enjoyShowReportViewModel.loadReport()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(MESSAGE_ID, messageId)
    }

    override fun setupCamera() {
        binding.titleBar.setRightActionClickListener {
            submitReport()
        }

        val layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = reportAdapter
        reportAdapter.i(reportItems)
        // Items are rendered by EnjoyShowReportItemBinder. The click callback receives the adapter
        // position, which indexes reportItems directly.
        reportAdapter.g(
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

    override fun initViews() {
        enjoyShowReportViewModel = EnjoyShowReportViewModel.get(this)
        enjoyShowReportViewModel.setMessageId(messageId)
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // The saved id takes priority over the intent extra. Both default to 0 when absent.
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

    private fun handleSubmitResult(resource: Resource<m>) {
        handleResource(resource) { data: m ->
            ToastUtil.showSuccess(this@EnjoyShowReportActivity, "举报成功")
            this@EnjoyShowReportActivity.finish()
        }
    }

    private fun bindReportDetails(data: ApiEnjoyShowReportBean) {
        // The list is rebuilt from scratch, with every item unchosen, so nothing stays selected
        // from before.
        reportItems.clear()
        data.detail.forEach {
            it.choose = false
            reportItems.add(it)
        }
        reportAdapter.notifyDataSetChanged()
    }

    private fun submitReport() {
        // 0 means nothing was chosen, so an item whose id is 0 can never be submitted. If several
        // items are chosen, the last one in the list wins.
        var reportType = 0.toLong()
        this@EnjoyShowReportActivity.reportItems.forEach {
            if (it is EnjoyShowReportDetailBean && it.choose) {
                reportType = it.id
            }
        }
        if (0.toLong() != reportType) {
            enjoyShowReportViewModel.submitReport(reportType)
        } else {
            ToastUtil.showWarning(this, "为选择举报原因")
        }
    }

}
