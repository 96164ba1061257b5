/*
 * Previews the first selected video and lets the user delete it. Once the activity is created, the
 * view model's selected-video list is observed, and its first path is loaded into the video view
 * and started. Pause and resume requests from the player's assist events are recorded in
 * userPaused, which onResume reads so a lifecycle resume does not undo a manual pause. onPause,
 * onResume and onDestroyView drive the player through the fragment lifecycle. The title bar's
 * right action asks for confirmation before deleting the video and going back.
 */
package com.brarenor.enjoyshow.ui.publish

import android.os.Bundle
import androidx.lifecycle.Observer
import com.brarenor.base.ui.BaseFragment
import com.kk.taurus.playerbase.widget.BaseVideoView
import com.brarenor.base.widget.YjrTitleLayout2
import com.brarenor.offline.R
import com.brarenor.learn.style.player.PlayerControllerCover
import com.brarenor.base.helper.message
import com.brarenor.base.helper.negative
import com.brarenor.base.helper.onClick
import com.brarenor.base.helper.positive
import com.brarenor.base.helper.simpleDialog2
import com.brarenor.base.helper.text
import com.brarenor.base.helper.title
import com.brarenor.base.ui.handleResource
import com.orhanobut.logger.Logger
import com.kk.taurus.playerbase.assist.InterEvent
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler
import com.kk.taurus.playerbase.entity.DataSource
import com.brarenor.base.data.ArchData
import com.kk.taurus.playerbase.receiver.ReceiverGroup
import com.brarenor.enjoyshow.viewmodel.EnjoyShowPublishViewModel

/**
 * 预览已选择的视频，可删除该视频
 */
class EnjoyShowPublishEditVideoFragment : BaseFragment() {

    private lateinit var esPublishViewModel: EnjoyShowPublishViewModel
    private lateinit var titleLayout: YjrTitleLayout2
    private lateinit var videoView: BaseVideoView
    /**
     * Set when the controller asks to pause and cleared when it asks to resume; while true, onResume
     * does not resume the player.
     */
    private var userPaused: Boolean = false

    override fun layoutId(): Int = R.layout.en_publish_edit_video_fragment

    override fun initViewModel() {
        // activity!! throws if the fragment is not attached when this runs.
        esPublishViewModel = EnjoyShowPublishViewModel.get(activity!!)
    }

    override fun initViews() {

        titleLayout = findView<YjrTitleLayout2>(R.id.titleLayout)
        videoView = findView<BaseVideoView>(R.id.video_view)
        val receiverGroup = ReceiverGroup()
        receiverGroup.addReceiver("controller_cover", PlayerControllerCover(activity, true))
        videoView.setReceiverGroup(receiverGroup)
        videoView.setEventHandler(object : OnVideoViewEventHandler() {
            override fun onAssistHandle(
                view: BaseVideoView,
                eventCode: Int,
                bundle: Bundle?
            ) {
                // Calling super first keeps the default handling of assist requests before the
                // pause flag is updated.
                super.onAssistHandle(view, eventCode, bundle)
                if (eventCode == InterEvent.CODE_REQUEST_PAUSE) {
                    userPaused = true
                } else if (eventCode == InterEvent.CODE_REQUEST_RESUME) userPaused = false
            }
        })
        videoView.setOnPlayerEventListener { eventCode, bundle -> onPlayerEvent(eventCode, bundle) }
        // Deletion asks for confirmation first; the negative button only sets its label and
        // changes nothing.
        titleLayout.rightActionClickListener = {
            simpleDialog2(activity!!) {
                title("提示")
                message("要删除视频吗？")
                positive {
                    text("确定")
                    onClick {
                        esPublishViewModel.deleteVideo()
                        // Going back after deleting leaves the preview; the ?. call skips this if
                        // the fragment is already detached.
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
        // Observing with the fragment as owner delivers updates only while it is started and stops
        // them once it is destroyed.
        esPublishViewModel.selectedVideos().observe(this, Observer { resource ->
            selectVideo(resource)
        })
    }


    private fun selectVideo(resource: ArchData<ArrayList<String>>) {
        handleResource(resource) {
            // An empty list leaves the player untouched; with several paths only the first is
            // previewed.
            if (it.size != 0) {
                val s = it[0]
                val dataSource = DataSource(s)
                dataSource.setTitle("")
                videoView.setDataSource(dataSource)
                videoView.start()
            }
        }
    }

    private fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onPause() {
        super.onPause()
        Logger.log(6, "YJR", "onPause", null)
        // In state 6 the player is left as is; otherwise a video in a playback state is paused so
        // its position is kept, and anything else is stopped.
        if (videoView.state == 6) return
        if (videoView.isInPlaybackState()) videoView.pause()
        else videoView.stop()
    }

    override fun onResume() {
        super.onResume()
        Logger.log(6, "YJR", "onResume", null)
        // The same state 6 check as in onPause applies here; a video not in a playback state is
        // replayed from 0.
        if (videoView.state == 6) return
        if (videoView.isInPlaybackState()) {
            // A video the child paused stays paused.
            if (!userPaused) {
                videoView.resume()
            }
        } else
            videoView.rePlay(0)
    }

    override fun onStop() {
        super.onStop()
        Logger.log(6, "YJR", "onStop", null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.log(6, "YJR", "onDestroyView", null)
        // Stopping playback here ties the player's lifetime to the fragment's view rather than to
        // the fragment.
        videoView.stopPlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log(6, "YJR", "onDestroy", null)
    }

    override fun onDetach() {
        super.onDetach()
    }
}
