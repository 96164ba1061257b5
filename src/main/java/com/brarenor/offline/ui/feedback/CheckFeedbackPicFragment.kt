/*
 * Shows one selected feedback picture from a local file path passed as a navigation argument. Its
 * title bar's right action removes that path from the SelectedImageViewModel and goes back. The
 * base class hooks fill in the view model and picUrl before the events and the image load use
 * them.
 */
package com.brarenor.offline.ui.feedback

import android.os.Bundle
import com.brarenor.base.ui.BaseFragment
import com.facebook.drawee.view.SimpleDraweeView
import com.brarenor.base.widget.YjrTitleLayout2
import com.brarenor.base.helper.load
import com.brarenor.offline.viewmodel.SelectedImageViewModel

class CheckFeedbackPicFragment : BaseFragment() {

    private val titleLayout: YjrTitleLayout2 by lazy { findView(2131363055) as YjrTitleLayout2 }
    private val picView: SimpleDraweeView by lazy { findView(2131362861) as SimpleDraweeView }
    private lateinit var feedbackVM: SelectedImageViewModel

    override fun getLayoutId() = 2131558467

    override fun initViewModel() {
        // Created against the host activity, as FeedbackActivity does with itself, not against
        // this fragment.
        feedbackVM = SelectedImageViewModel.factory.create(requireActivity())
    }

    private lateinit var picUrl: String
    override fun initParams() {
        picUrl = CheckFeedbackPicFragmentArgs.fromBundle(requireArguments()).picUrl
    }

    override fun initEvents() {
        // Removes the picture from the shared selection first, then leaves, so the previous
        // screen shows the selection without it.
        titleLayout.rightActionClickListener = {
            feedbackVM.removePath(picUrl)
            activity?.onBackPressed()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //设置照片
        picView.load("file://$picUrl")
    }

}
