package com.brarenor.learn.ui.lovepass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brarenor.offline.R

/**
 * The love pass's opening page, shown over the screen while its pages load.
 */
class SelectPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.love_pass_select_page, container, false)

    companion object {
        fun newInstance() = SelectPageFragment()
    }
}
