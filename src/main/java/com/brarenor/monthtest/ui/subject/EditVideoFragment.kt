package com.brarenor.monthtest.ui.subject

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kg.FragmentEditVideoBinding
import ng.BaseFragment
import og.VideoPlayerHelper

class EditVideoFragment : BaseFragment() {

    /**
     * Cleared in onDestroyView; mBinding throws if accessed while no view exists.
     */
    private var binding: FragmentEditVideoBinding? = null

    private val mBinding: FragmentEditVideoBinding
        get() = binding!!

    override fun isTitleVisible(): Boolean = false

    /**
     * One player per fragment instance; it outlives view recreation.
     */
    private val videoPlayer = VideoPlayerHelper()

    override fun initViews() {
        val videoUrl = "file://$filePath"
        // requireActivity throws if the fragment is not attached.
        videoPlayer.play(requireActivity(), videoUrl, mBinding.playerView)

        mBinding.titleBar.setRightActionClickListener {
            onRightAction()
        }
    }

    override fun onPause() {
        super.onPause()
        // Tracked on every pause under this fixed page label.
        videoPlayer.trackPage("月测 发布 视频查看")
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentEditVideoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getLayoutId(): Int = -1
}
