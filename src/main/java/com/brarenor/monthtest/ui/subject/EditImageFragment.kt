package com.brarenor.monthtest.ui.subject

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dd.load
import kg.FragmentEditImageBinding
import ng.BaseFragment

class EditImageFragment : BaseFragment() {

    /**
     * Nulled in onDestroyView so views aren't held after destruction; mBinding throws until
     * createView runs again.
     */
    private var binding: FragmentEditImageBinding? = null

    private val mBinding: FragmentEditImageBinding
        get() = binding!!

    override fun isTitleVisible(): Boolean = true

    override fun initViews() {
        mBinding.sdvPic.load("file://$filePath")

        mBinding.titleBar.setRightActionClickListener {
            onRightAction()
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentEditImageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getLayoutId(): Int = -1
}
