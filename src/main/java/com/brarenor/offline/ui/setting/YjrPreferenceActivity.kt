/*
 * Shows one checkbox tied to the stored "enjoyShowVideo" flag and writes every change straight
 * back to PreferenceStore. The layout comes from view binding in createContentView rather than
 * from a resource id.
 */
package com.brarenor.offline.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.brarenor.base.ui.BaseActivity
import com.brarenor.offline.databinding.YjrPreferenceBinding
import com.brarenor.base.storage.PreferenceStore

class YjrPreferenceActivity : BaseActivity() {
    companion object {
        fun navigate(context: Context) {
            context.startActivity(Intent(context,YjrPreferenceActivity::class.java))
        }
    }
    private lateinit var binding: YjrPreferenceBinding
    override fun createContentView(): View {
        binding = YjrPreferenceBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to false when nothing is stored. If the listener is already attached at this
        // point, setting isChecked stores the same value again.
        val showVideo = PreferenceStore.get("enjoyShowVideo",false)
        binding.showVideoCheckBox.isChecked = showVideo
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener that writes to PreferenceStore.
        binding.showVideoCheckBox.setOnCheckedChangeListener(null)
    }

    override fun initView() {
        binding.showVideoCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            PreferenceStore.put("enjoyShowVideo",isChecked)
        }
    }

    override fun initViewModel() {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }
}
