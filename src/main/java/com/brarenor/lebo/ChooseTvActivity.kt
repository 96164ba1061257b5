/*
 * An activity that lists cast devices, lets the user pick one, and returns a result once casting
 * has started. onCreate starts browsing through CastManager and observes two streams. The device
 * list rebuilds the rows, and the connection state drives the loading dialog and finishes with
 * RESULT_OK once started. currentDeviceId is the shared state that keeps the selection mark across
 * re-renders. A tap updates it, re-renders and hands the device to CastManager. The browser is
 * destroyed in onDestroy.
 */
package com.brarenor.lebo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.brarenor.base.helper.click
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.runDelayed
import com.brarenor.lebo.databinding.ActivityChooseTvBinding
import com.brarenor.offline.R

class ChooseTvActivity : BaseActivity() {
    private lateinit var vb: ActivityChooseTvBinding
    /**
     * Empty until a row is tapped; matching by id lets the mark survive a fresh list from the
     * observer.
     */
    private var currentDeviceId = ""

    private fun renderDevices(list: List<CastDevice>) {
        // Rows are rebuilt from scratch, so an empty list just clears the container.
        vb.deviceContainer.removeAllViews()
        if (list.isEmpty()) {
            return
        }
        list.forEach { item ->
            item.isSelected = item.id == currentDeviceId
            val itemView = View.inflate(this, R.layout.device_item_layout, null)
            vb.deviceContainer.addView(itemView)
            addDisposable(itemView.click {
                selectDevice(list, item, true)
            })
            val holder = DeviceViewHolder()
            itemView.tag = holder
            holder.bindViews(itemView)
            holder.bindDevice(item)
        }
    }

    private fun selectDevice(list: List<CastDevice>, item: CastDevice, updateList: Boolean) {
        // The id is stored before re-rendering so that renderDevices marks the tapped row.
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

    override fun initWithBundle(bundle: Bundle?) {

    }

    override fun initView() {
        // The refresh result arrives through the device-list observer set up in onCreate.
        vb.titleBar.setTextActionClickListener {
            CastManager.refresh()
        }
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Browsing starts here and is paired with destroyBrowser in onDestroy.
        CastManager.createBrowser()
        CastManager.getMediaRouteDevices().observe(this) {
            renderDevices(it)
        }
        CastManager.getConnectionState().observe(this) {
            when (it) {
                Connecting -> showLoading("投屏 连接中", true)
                Loading -> showLoading("投屏 加载中", true)
                Started -> {
                    showLoading("投屏 开始", true)
                    // After 500 ms the dialog closes and the result carries the selected device's
                    // name, which is null when no device is selected.
                    runDelayed(500L, {
                        dismissLoading()
                        val intent = Intent()
                        intent.putExtra("result", "投屏开始")
                        intent.putExtra("device", CastManager.selectedDevice?.lelink?.name)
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

    override fun layoutResId(): Int = -1

    /**
     * The holder is kept in the row's tag, and its views are force-unwrapped, so bindViews must
     * run before bindDevice, as renderDevices does.
     */
    private class DeviceViewHolder {
        private var nameView: TextView? = null
        private var checkView: View? = null

        fun bindViews(rootView: View) {
            nameView = rootView.findViewById(R.id.tvDeviceName)
            checkView = rootView.findViewById(R.id.viewSelected)
        }

        @SuppressLint("SetTextI18n")
        fun bindDevice(device: CastDevice) {
            val name: String = device.lelink.name
            nameView!!.text = name
            if (device.isSelected) {
                checkView!!.visibility = View.VISIBLE
            } else {
                checkView!!.visibility = View.GONE
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 3001

        /** Opens the TV list for a result (RESULT_OK, extras "result" and "device" once casting has started). */
        fun start(activity: Activity, isFirst: Boolean) {
            val intent = Intent(activity, ChooseTvActivity::class.java)
            intent.putExtra("isFirst", isFirst)
            // REQUEST_CODE lets the caller tell this result apart in onActivityResult.
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
