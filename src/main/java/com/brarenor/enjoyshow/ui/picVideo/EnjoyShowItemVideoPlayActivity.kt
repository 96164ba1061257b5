/*
 * Plays one video full screen through the shared VideoPlayerManager singleton, and its launcher
 * checks for Wi-Fi before opening the screen. The companion's startPlayback either launches at
 * once or, when not on Wi-Fi, asks first in a dialog; launchActivity then puts videoUrl and
 * goOnPlay into the intent. On creation the activity binds the singleton to itself, gives it the
 * player container, prepares it, and plays the url unless goOnPlay is set. onPause and onResume
 * pause and resume only the playback this screen stopped itself, and finish releases the player.
 */
package com.brarenor.enjoyshow.ui.picVideo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import android.view.Window
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import com.brarenor.third.mta.ClickParamKeyEnum
import com.brarenor.base.helper.message
import com.brarenor.base.helper.negative
import com.brarenor.base.helper.onClick
import com.brarenor.base.helper.positive
import com.brarenor.base.helper.simpleDialog2
import com.brarenor.base.helper.text
import com.brarenor.base.helper.title
import com.blankj.utilcode.util.NetworkUtils
import com.brarenor.base.ui.BaseActivity
import com.brarenor.enjoyshow.video.VideoPlayerListener
import com.brarenor.enjoyshow.video.VideoPlayerManager
import com.brarenor.analytics.ClickTracker
import com.brarenor.enjoyshow.databinding.ActivityVideoPlayBinding

class EnjoyShowItemVideoPlayActivity : BaseActivity() {

    private lateinit var binding: ActivityVideoPlayBinding
    private var goOnPlay = false//从activity界面传过来的是否需要继续播放
    private var videoUrl = ""//从activity界面传过来的视频的url
    /**
     * Set only when onPause stopped a video that was playing, so onResume restarts that video and
     * leaves one the user paused alone.
     */
    private var pausedInBackground = false

    override fun layoutResId() = -1
    override fun createContentView(): View {
        binding = ActivityVideoPlayBinding.inflate(layoutInflater)
        return binding.root
    }
    override fun initView() {}
    override fun initExtras(savedInstanceState: Bundle?) {
        // A missing videoUrl extra throws here, while a missing goOnPlay defaults to false, which
        // means the video is played.
        videoUrl = intent.getStringExtra("videoUrl")!!
        goOnPlay = intent.getBooleanExtra("goOnPlay", false)
    }
    /**
     * requestFeature must run before the content view is set, so the base class is relied on to
     * call initWindow first. On API 21 and above the same fade is used for entering and leaving.
     */
    override fun initWindow() {
        //共享元素转场
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.run {
                requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
                exitTransition =
                    TransitionInflater.from(this@EnjoyShowItemVideoPlayActivity)
                        .inflateTransition(android.R.transition.fade)
                enterTransition =
                    TransitionInflater.from(this@EnjoyShowItemVideoPlayActivity)
                        .inflateTransition(android.R.transition.fade)
            }
        }
    }

    /**
     * Releasing the player before super.finish ties its lifetime to this screen. The back button
     * in the player controls also reaches here, through onBackPressed.
     */
    override fun finish() {
        VideoPlayerManager.instance().release()
        super.finish()
    }

    /**
     * binding and goOnPlay are read after super.onCreate, so the base class must already have
     * inflated the view and read the extras, or the lateinit binding throws. The manager is bound
     * and given the container before prepare. When goOnPlay is true, play is skipped, so this
     * screen starts no new playback of videoUrl.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VideoPlayerManager.instance().bindActivity(this,3)
        VideoPlayerManager.instance().setPlayerView(binding.playerContainer)
        VideoPlayerManager.instance().setOption("controller_close_enable",true)
        VideoPlayerManager.instance().prepare()
        if(!goOnPlay){
            VideoPlayerManager.instance().play(videoUrl)
        }
    }

    override fun onPause() {
        super.onPause()
        // When the manager reports state 6, nothing is paused or flagged.
        if (VideoPlayerManager.instance().state == 6) return
        if (VideoPlayerManager.instance().isPlaying) {
            pausedInBackground = true
            VideoPlayerManager.instance().pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is set again on every resume so the manager's back button calls this
        // instance. Completion and url changes are ignored.
        VideoPlayerManager.instance().setListener(object : VideoPlayerListener {
            override fun onBackClick() {
                onBackPressed()
            }
            override fun onCompleted() {}
            override fun onUrlChange(url: String) {}
        })
        if (VideoPlayerManager.instance().state == 6) return
        if (pausedInBackground) {
            pausedInBackground = false
            VideoPlayerManager.instance().resume()
        }
    }

    companion object Launcher {
        /**
         * 跳转到 影片播放的 activity界面
         */
        fun startPlayback(context: Context,videoUrl:String,goOnPlay:Boolean){
            // When not on Wi-Fi, the launch waits for the dialog. Choosing cancel starts nothing
            // and tracks nothing.
            if (!NetworkUtils.isWifiConnected()) {
                showWifiWarning(context,videoUrl,goOnPlay)
                return
            }
            launchActivity(context,videoUrl,goOnPlay)
        }
        private fun showWifiWarning(context: Context,videoUrl:String,goOnPlay:Boolean) {
            simpleDialog2(context) {
                title("网络提示")
                message("正在使用非Wi-Fi网络，确定继续访问吗？")
                positive {
                    text("确定")
                    onClick {
                        launchActivity(context,videoUrl,goOnPlay)
                    }
                }
                negative {
                    text("取消")
                }
            }
        }

        private fun launchActivity(context: Context,videoUrl:String,goOnPlay:Boolean) {
            //点击了查看详情
            ClickTracker.track(context, ClickParamKeyEnum.ENJOY_SHOW_CHECK_CONTENT, "视频")
            // The click is tracked only when the screen is really launched, so a Wi-Fi dialog that
            // is cancelled records nothing.
            val intent = Intent(context, EnjoyShowItemVideoPlayActivity::class.java)
            intent.putExtra("videoUrl",videoUrl)
            intent.putExtra("goOnPlay",goOnPlay)
            // A scene transition needs an Activity and API 21. For example, an Application context
            // on API 28 takes the else branch, gets FLAG_ACTIVITY_NEW_TASK, which Android requires
            // when starting an activity from outside an activity, and opens with basic options.
            if (context is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ContextCompat.startActivity(
                    context, intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(context).toBundle()
                )
            } else {
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ContextCompat.startActivity(
                    context, intent, ActivityOptionsCompat.makeBasic().toBundle()
                )
            }
        }
    }
}
