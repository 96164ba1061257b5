/*
 * Shows a picked image from a local file and lets the user delete it from the answer being
 * published. The file path and the image's index come from the fragment arguments. Deletion goes
 * through a PublishViewModel scoped to the host activity, so the removal is seen by the other
 * screens in that activity before this fragment navigates up.
 */
package com.brarenor.monthtest.ui.subject

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.brarenor.base.data.ViewModelFactory
import com.brarenor.base.helper.load
import com.brarenor.monthtest.api.MonthTestRepository
import com.brarenor.monthtest.databinding.FragmentEditImageBinding
import com.brarenor.base.ui.BaseFragment

class EditImageFragment : BaseFragment() {

    /**
     * Set in createView and cleared in onDestroyView; mBinding throws outside that window.
     */
    private var binding: FragmentEditImageBinding? = null

    private val mBinding: FragmentEditImageBinding
        get() = binding!!

    override fun isTitleVisible(): Boolean = true

    override fun initViews() {
        mBinding.sdvPic.load("file://$filePath")

        mBinding.titleBar.setTextActionClickListener {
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

    private val filePath: String
        get() = requireArguments().getString("filePath") ?: ""

    /** The right action deletes the picture from the answer and goes back. */
    private fun onRightAction() {
        // Scoping the provider to requireActivity() returns the activity's shared PublishViewModel
        // rather than a new one; a missing "index" argument reads as 0.
        ViewModelProvider(requireActivity(), ViewModelFactory(MonthTestRepository)).get(PublishViewModel::class.java)
            .removeImage(requireArguments().getInt("index"))
        NavHostFragment.findNavController(this).navigateUp()
    }
}
