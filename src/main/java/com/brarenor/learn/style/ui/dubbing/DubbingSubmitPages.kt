/*
 * Shows the dubbing work that a handed-in homework dubbing became, using the HomeworkDubbingSubmit
 * that Factory.newInstance stores in the arguments. onCreateView inflates a white, clickable
 * layout. onViewCreated takes the submit's DubbingResult, fills the cover, avatar, name and
 * overview from it, and wires the four buttons. Both share buttons go through share, each with its
 * own WeChat scene. The other two buttons finish the host activity, and one of them first routes
 * to the work's page by the result's id.
 */
package com.brarenor.learn.style.ui.dubbing

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.brarenor.model.DubbingResult
import com.brarenor.model.HomeworkDubbingSubmit
import com.brarenor.offline.R
import com.brarenor.share.ShareData
import com.brarenor.share.ShareScene
import com.brarenor.share.WxShareHelper
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Shown over the dubbing preview once a homework's dubbing is handed in: the dubbing work it
 * became (cover, child, overview), sharing it to WeChat, opening the work, or back to the homework.
 */
class DubbingSubmitPages : Fragment() {

    object Factory {
        @JvmStatic
        fun newInstance(submit: HomeworkDubbingSubmit) = DubbingSubmitPages().apply {
            // onViewCreated reads this key back with getParcelable and !!, so a fragment created
            // without newInstance fails there.
            arguments = bundleOf("submit" to submit)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.yjr_learn_style_act_go_dubbing_share, container, false).apply {
            // It covers the preview, taps included.
            setBackgroundColor(Color.WHITE)
            isClickable = true
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val result = requireArguments().getParcelable<HomeworkDubbingSubmit>("submit")!!.dubbingResult
        view.findViewById<SimpleDraweeView>(R.id.sdvCover).setImageURI(result.image)
        view.findViewById<SimpleDraweeView>(R.id.sdvChildAvatar).setImageURI(result.avatar)
        view.findViewById<TextView>(R.id.tvChildName).text = result.nickname
        view.findViewById<TextView>(R.id.tvStarText).text = result.overview
        // The two share buttons differ only in the WeChat scene they hand to share.
        view.findViewById<View>(R.id.imavShare2Friend).setOnClickListener { share(ShareScene.WX_SCENE_SESSION, result) }
        view.findViewById<View>(R.id.imavShare2WeChatFriends).setOnClickListener { share(ShareScene.WX_SCENE_TIMELINE, result) }
        view.findViewById<View>(R.id.btnGoWork).setOnClickListener {
            ARouter.getInstance().build("/learnFree/dubbingWork").withLong("dubbingWorkId", result.id).navigation()
            // The host activity finishes right after routing, so going back from the work's page
            // does not return to it.
            requireActivity().finish()
        }
        view.findViewById<View>(R.id.btnGoMainPage).setOnClickListener { requireActivity().finish() }
    }

    private fun share(scene: ShareScene, result: DubbingResult) {
        // The share thumbnail is decoded from the app's drawable on every tap. The link, title and
        // subtitle come from the dubbing result.
        WxShareHelper.INSTANCE.share(requireActivity(), ShareData.create(scene, result.url, result.title, result.subtitle,
            BitmapFactory.decodeResource(resources, R.drawable.yjr_pub_ic_share)))
    }
}
