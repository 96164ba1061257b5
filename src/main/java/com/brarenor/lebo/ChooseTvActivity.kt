package com.brarenor.lebo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import base.BaseActivity
import base.runDelayed
import cast.CastManager
import cast.Connecting
import cast.EnjoyShowPublishViewModel
import cast.Idle
import cast.Loading
import cast.R
import cast.Started
import castbinding.ActivityChooseTvBinding
import extensions.click

class ChooseTvActivity : BaseActivity() {
    private lateinit var vb: ActivityChooseTvBinding
    private var currentDeviceId = ""

    /**
     * Rebuilds every row on each call. Selection survives only by matching ids against
     * currentDeviceId, and an empty list leaves the container empty.
     */
    private fun renderDevices(list: List<EnjoyShowPublishViewModel>) {
        vb.deviceContainer.removeAllViews()
        if (list.isEmpty()) {
            return
        }
        list.forEach { item ->
            item.isSelected = item.id == currentDeviceId
            val itemView = View.inflate(this, R.layout.device_item_layout, null)
            vb.deviceContainer.addView(itemView)
            register(itemView.click {
                selectDevice(list, item, true)
            })
            val holder = DeviceViewHolder()
            itemView.tag = holder
            holder.bindViews(itemView)
            holder.bindDevice(item)
        }
    }

    private fun selectDevice(list: List<EnjoyShowPublishViewModel>, item: EnjoyShowPublishViewModel, updateList: Boolean) {
        // Must be set before renderDevices runs, or the rebuilt list would mark the previous
        // device.
        currentDeviceId = item.id
        item.isSelected = true
        if (updateList) {
            renderDevices(list)
        }

        CastManager.selectDevice(item)
    }

    override fun createContentView(): View {
        vb = ActivityChooseTvBinding.inflate(layoutInflater)
        return vb.root
    }

    override fun onBundleReady(bundle: Bundle?) {

    }

    override fun setupActions() {
        vb.titleBar.setRightActionClickListener {
            CastManager.refresh()
        }
    }

    override fun afterInit() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with destroyBrowser in onDestroy. Both observers below are tied to this
        // activity's lifecycle.
        CastManager.createBrowser()
        CastManager.getMediaRouteDevices().observe(this) {
            renderDevices(it)
        }
        CastManager.getConnectionState().observe(this) {
            when (it) {
                Connecting -> showLoading("投屏 连接中", style = 0)
                Loading -> showLoading("投屏 加载中", style = 0)
                Started -> {
                    showLoading("投屏 开始", style = 0)
                    // Keeps the "started" loading message on screen for 500 ms before returning
                    // RESULT_OK with a "result" extra and closing.
                    runDelayed(500L, {
                        hideLoading()
                        val intent = Intent()
                        intent.putExtra("result", "投屏开始")
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    })
                }
                Idle -> {}
                else -> {}
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        CastManager.destroyBrowser()
    }

    override fun getContentLayoutId(): Int = -1

    private class DeviceViewHolder {
        private var nameView: TextView? = null
        private var checkView: View? = null

        fun bindViews(rootView: View) {
            nameView = rootView.findViewById(R.id.tvDeviceName)
            checkView = rootView.findViewById(R.id.viewSelected)
        }

        @SuppressLint("SetTextI18n")
        fun bindDevice(device: EnjoyShowPublishViewModel) {
            val name: String = device.lelink.name
            // Requires bindViews to run first, on a row that contains both tvDeviceName and
            // viewSelected, or these `!!` throw.
            nameView!!.text = name
            if (device.isSelected) {
                checkView!!.visibility = View.VISIBLE
            } else {
                checkView!!.visibility = View.GONE
            }
        }
    }

    companion object
}
