package com.brarenor.enjoyshow.ui.publish

import android.os.Bundle
import androidx.lifecycle.Observer
import base.BaseFragment
import com.kk.taurus.playerbase.widget.BaseVideoView
import com.brarenor.base.widget.YjrTitleLayout2
import com.brarenor.enjoyshow.R
import cover.ControllerCover
import dialog.simpleDialog2
import log.Logger
import oa.e_2
import qa.a_2
import resource.Resource
import va.l_2
import viewmodel.EnjoyShowPublishViewModel

/**
 * 预览已选择的视频，可删除该视频
 */
class EnjoyShowPublishEditVideoFragment : BaseFragment() {

    private lateinit var esPublishViewModel: EnjoyShowPublishViewModel
    private lateinit var titleLayout: YjrTitleLayout2
    private lateinit var videoView: BaseVideoView
    /**
     * Set once the -66001 event arrives and never cleared here; while true, onResume does not call
     * F().
     */
    private var errorShown: Boolean = false

    override fun layoutId(): Int = R.layout.en_publish_edit_video_fragment

    override fun initViewModel() {
        // Throws if the fragment is not attached to an activity at this point.
        esPublishViewModel = EnjoyShowPublishViewModel.get(activity!!)
    }

    override fun initView() {

        titleLayout = findView<YjrTitleLayout2>(R.id.titleLayout)
        videoView = findView<BaseVideoView>(R.id.video_view)
        val receiverGroup = l_2()
        receiverGroup.f("controller_cover", ControllerCover(activity))
        videoView.setReceiverGroup(receiverGroup)
        videoView.setEventHandler(object : e_2() {
            override fun i(
                view: BaseVideoView,
                eventCode: Int,
                bundle: Bundle?
            ) {
                // The base handling still runs for every event; the flag is only an extra step.
                super.i(view, eventCode, bundle)
                if (eventCode == -66001) {
                    errorShown = true
                }
            }
        })
        videoView.setOnPlayerEventListener { eventCode, bundle -> onPlayerEvent(eventCode, bundle) }
        titleLayout.setRightActionClickListener {
            simpleDialog2(activity!!) {
                title("提示")
                message("要删除视频吗？")
                positive {
                    text("确定")
                    onClick {
                        // The video is deleted before leaving, so the screen that is shown next
                        // sees it removed.
                        esPublishViewModel.deleteVideo()
                        activity?.onBackPressed()
                    }
                }
                negative { text("取消") }
            }
        }
    }


    override fun initData() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment is the lifecycle owner, so updates stop once it is destroyed.
        esPublishViewModel.selectedVideos().observe(this, Observer { resource ->
            selectVideo(resource)
        })
    }


    private fun selectVideo(resource: Resource<ArrayList<String>>) {
        handleResource(resource) {
            // An empty list leaves the player unchanged; only the first path is ever played.
            if (it.size != 0) {
                val s = it[0]
                val dataSource = a_2(s)
                dataSource.o("")
                videoView.setDataSource(dataSource)
                videoView.I()
            }
        }
    }

    private fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onPause() {
        super.onPause()
        Logger.e(6, "YJR", "onPause", null)
        // Both pause and resume handling are skipped while the player state equals 6.
        if (videoView.state == 6) return
        if (videoView.y()) videoView.A()
        else videoView.K()
    }

    override fun onResume() {
        super.onResume()
        Logger.e(6, "YJR", "onResume", null)
        if (videoView.state == 6) return
        if (videoView.y()) {
            // Once the error event has been seen, resuming leaves the player as it is.
            if (!errorShown) {
                videoView.F()
            }
        } else
            videoView.B(0)
    }

    override fun onStop() {
        super.onStop()
        Logger.e(6, "YJR", "onStop", null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.e(6, "YJR", "onDestroyView", null)
        // Runs on view teardown rather than onDestroy, because the fragment can outlive its view.
        videoView.L()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.e(6, "YJR", "onDestroy", null)
    }

    override fun onDetach() {
        super.onDetach()
    }
}
