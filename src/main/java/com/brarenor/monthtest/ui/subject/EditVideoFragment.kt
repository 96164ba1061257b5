/*
 * Plays a picked local video and lets the user delete it from the answer being published. The file
 * path and the video's index come from the fragment arguments, and the VideoPlayerHelper starts
 * playback into the binding's player view once the views are ready. Deletion calls removeVideo on
 * the activity-scoped PublishViewModel, then navigates up, so the host activity's other screens
 * see the change. Each pause reports a page-tracking event through the same helper.
 */
package com.brarenor.monthtest.ui.subject

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.brarenor.base.data.ViewModelFactory
import com.brarenor.monthtest.api.MonthTestRepository
import com.brarenor.monthtest.databinding.FragmentEditVideoBinding
import com.brarenor.base.ui.BaseFragment

class EditVideoFragment : BaseFragment() {

    /**
     * Valid only between createView and onDestroyView, where it is set back to null; mBinding
     * throws outside that window.
     */
    private var binding: FragmentEditVideoBinding? = null

    private val mBinding: FragmentEditVideoBinding
        get() = binding!!

    override fun isTitleVisible(): Boolean = false

    /**
     * Created with the fragment, so it outlives the view and is reused if the view is created
     * again.
     */
    private val videoPlayer = VideoPlayerHelper()

    override fun initViews() {
        val videoUrl = "file://$filePath"
        videoPlayer.play(requireActivity(), videoUrl, mBinding.playerView)

        mBinding.titleBar.setTextActionClickListener {
            onRightAction()
        }
    }

    override fun onPause() {
        super.onPause()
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

    private val filePath: String
        get() = requireArguments().getString("filePath") ?: ""

    /** The right action deletes the video from the answer and goes back. */
    private fun onRightAction() {
        // The activity scope returns the shared PublishViewModel; a missing "index" argument reads
        // as 0.
        ViewModelProvider(requireActivity(), ViewModelFactory(MonthTestRepository)).get(PublishViewModel::class.java)
            .removeVideo(requireArguments().getInt("index"))
        NavHostFragment.findNavController(this).navigateUp()
    }
}
