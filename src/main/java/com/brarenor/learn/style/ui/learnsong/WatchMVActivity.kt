/*
 * Plays one video full screen using the playerbase BaseVideoView. The static starter passes a
 * title and URL as Intent extras, initData copies them into fields, and onCreate builds a
 * DataSource from them and starts playback. initListener attaches a ReceiverGroup holding a
 * controller cover and a gesture cover, and their events reach handleEvent, which can finish the
 * page or show a LoadingDialog. Lifecycle callbacks pause, stop, resume or replay the view, and
 * every view access goes through the binding set in createContentView.
 */
package com.brarenor.learn.style.ui.learnsong

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.kk.taurus.playerbase.widget.BaseVideoView

import com.brarenor.base.ui.BaseActivity

import com.brarenor.learn.style.player.PlayerControllerCover

import com.brarenor.learn.databinding.ActivityWatchMvBinding

import com.brarenor.base.helper.NullCheckKt.runIfNull

import com.brarenor.learn.style.player.GestureCover

import com.kk.taurus.playerbase.receiver.ReceiverGroup

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler

import com.brarenor.base.widget.LoadingDialog

/**观看MV*/
class WatchMVActivity : BaseActivity() {

    companion object {
        /**启动页面WatchMV*/
        fun startActivity(context: Context, videoTitle: String, videoUrl: String) {
            // The extra keys "videoTitle" and "videoUrl" must match the ones read back in
            // initData.
            context.startActivity(Intent(context, WatchMVActivity::class.java).apply {
                putExtra("videoTitle", if (videoTitle.isEmpty()) "" else videoTitle)
                putExtra("videoUrl", videoUrl)
            })
        }
    }

    /**一般视频标题与url*/
    private var videoTitle = ""
    private var videoUrl = ""

    /**接收者处理事件*/
    private val receiverGroup = ReceiverGroup()
    private val eventHandler = OnVideoViewEventHandler()
    private var dialog:LoadingDialog? = null;

    private var binding: ActivityWatchMvBinding? = null
    /**
     * Throws NullPointerException if called before createContentView has assigned the binding.
     */
    private fun requireBinding() = binding!!

    // Event -88100 opens a dialog that either closes the page or is dismissed
    private fun handleEvent(eventCode: Int, bundle: Bundle?) {
        when(eventCode){
            -88100 ->{
                runIfNull(dialog) {
                    dialog = LoadingDialog(this)
                };
                // Cancelling the dialog finishes the activity, and the listener is set again each
                // time this event arrives.
                dialog!!.setOnCancelListener {
                    finish()
                }
                dialog!!.show()
            }
            // the controller cover's back icon
            -100 -> finish()
        }
    }

    override fun initView() {
    }

    override fun initListener() {
        requireBinding().videoView.setOnReceiverEventListener { eventCode, bundle -> handleEvent(eventCode, bundle) };
        requireBinding().videoView.setEventHandler(eventHandler)
        // These shared group values configure the covers before they are added: the back button
        // and bottom background are on, and fullscreen and DLNA are off.
        receiverGroup.getGroupValue().putBoolean("showBack", true)
        receiverGroup.getGroupValue().putBoolean("showFullscreen", false)
        receiverGroup.getGroupValue().putBoolean("showDlna", false)
        receiverGroup.getGroupValue().putBoolean("showBottomBg", true)
        receiverGroup.addReceiver("ControllerCover", PlayerControllerCover(this, true))
        receiverGroup.addReceiver("GestureCover", GestureCover(this))
        requireBinding().videoView.setReceiverGroup(receiverGroup)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra leaves the field as an empty string, which onCreate then passes to the
        // DataSource.
        videoTitle = if (intent.hasExtra("videoTitle")) intent.getStringExtra("videoTitle")!! else ""
        videoUrl = if (intent.hasExtra("videoUrl")) intent.getStringExtra("videoUrl")!! else ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fields are read after super.onCreate, so if initData has not run by then, the title
        // and URL are still empty strings.
        val videoView: BaseVideoView = requireBinding().videoView;
        val dataSource = com.kk.taurus.playerbase.entity.DataSource()
        dataSource.data = videoUrl
        dataSource.title = videoTitle
        videoView.setDataSource(dataSource)
        requireBinding().videoView.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        requireBinding().videoView.stopPlayback()
    }

    override fun onPause() {
        super.onPause()
        // When the view reports a playback state it is only paused, so onResume can continue from
        // there; otherwise it is stopped.
        if (requireBinding().videoView.isInPlaybackState()) {
            requireBinding().videoView.pause()
        } else {
            requireBinding().videoView.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        // If there is no playback state to resume, rePlay(0) restarts the source from position 0,
        // for example after onPause stopped a video that was still preparing.
        if (requireBinding().videoView.isInPlaybackState()) {
            requireBinding().videoView.resume()
        } else {
            requireBinding().videoView.rePlay(0)
        }
    }

    /**强制全屏*/
    override fun isFullScreen() = true
    override fun createContentView(): View {
        binding = ActivityWatchMvBinding.inflate(layoutInflater);
        return requireBinding().root;
    }
    /**
     * -1 means there is no layout resource, because the view comes from createContentView.
     */
    override fun getContentLayoutId() = -1;

}
