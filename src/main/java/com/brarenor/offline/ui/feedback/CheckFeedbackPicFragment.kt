package com.brarenor.offline.ui.feedback

import android.os.Bundle
import base.BaseFragment
import com.facebook.drawee.view.SimpleDraweeView
import com.brarenor.base.widget.YjrTitleLayout2
import ext.loadImage
import navargs.CheckFeedbackPicFragmentArgs
import viewmodel.FeedbackViewModel

class CheckFeedbackPicFragment : BaseFragment() {

    /**
     * Lazy, so each view is looked up on first use, after the layout exists.
     */
    private val titleLayout: YjrTitleLayout2 by lazy { findView(2131363055) as YjrTitleLayout2 }
    private val picView: SimpleDraweeView by lazy { findView(2131362861) as SimpleDraweeView }
    private lateinit var feedbackVM: FeedbackViewModel

    override fun getLayoutId() = 2131558467

    override fun initViewModel() {
        // Scoped to the activity, so the screen that opened this one sees the same instance.
        feedbackVM = FeedbackViewModel.get(requireActivity())
    }

    private lateinit var picUrl: String
    /**
     * picUrl must be set here before the click listener or image load reads it.
     */
    override fun readArguments() {
        picUrl = CheckFeedbackPicFragmentArgs.fromBundle(requireArguments()).picUrl
    }

    override fun initListeners() {
        // Hands the picture path to the shared view model first, then leaves, so the previous
        // screen can read it.
        titleLayout.setRightActionClickListener {
            feedbackVM.setPicUrl(picUrl)
            activity?.onBackPressed()
        }
    }

    /**
     * picUrl is a local path, so it is loaded as a file URI.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //设置照片
        picView.loadImage("file://$picUrl")
    }

}
