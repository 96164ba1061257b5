/*
 * Shows an answer as either a picture or a video, chosen by whether the "video" extra is empty.
 * initExtras reads the extras into picUrl and videoUrl, and createContentView inflates the
 * matching layout. onResume then loads the picture or starts playback through the
 * VideoPlayerHelper, and each stop in video mode sends a report. initExtras has to run before
 * createContentView, or videoUrl is still empty and the image layout is chosen.
 */
package com.brarenor.monthtest.ui.subject

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.brarenor.base.helper.load
import com.brarenor.base.ui.BaseActivity
import com.brarenor.monthtest.databinding.FragmentEditImageBinding
import com.brarenor.monthtest.databinding.FragmentEditVideoBinding

class ShowShowAnswerActivity : BaseActivity() {

    private var imageBinding: FragmentEditImageBinding? = null
    private var videoBinding: FragmentEditVideoBinding? = null
    /**
     * Only one of the two bindings is ever set, so reading the getter for the other layout throws.
     */
    private val vbImage get() = imageBinding!!
    private val vbVideo get() = videoBinding!!

    private var picUrl = ""
    private var videoUrl = ""

    private val videoPlayer = VideoPlayerHelper()

    // 没有视频地址时只展示图片
    private fun isImageOnly() = TextUtils.isEmpty(videoUrl)

    override fun createContentView(): View {
        return if (isImageOnly()) {
            FragmentEditImageBinding.inflate(layoutInflater).also {
                imageBinding = it
            }.root
        } else {
            FragmentEditVideoBinding.inflate(layoutInflater).also {
                videoBinding = it
            }.root
        }
    }

    override fun onResume() {
        super.onResume()
        if (isImageOnly()) {
            vbImage.sdvPic.load(picUrl)
        } else {
            // This runs on every resume, so playback starts again whenever the activity comes back
            // to the foreground.
            videoPlayer.play(this, videoUrl, vbVideo.playerView)
        }
    }

    override fun onStop() {
        super.onStop()
        if (!isImageOnly()) {
            // Only video mode reports, with a fixed label, each time the activity stops.
            videoPlayer.report("月测 视频查看")
        }
    }

    override fun initView() {
        if (isImageOnly()) {
            vbImage.titleLayout.setRightText("") {}
        } else {
            vbVideo.titleLayout.setRightText("") {}
        }
    }

    override fun initData() {
    }

    fun getTitleBarColor(): Int {
        return Color.WHITE
    }

    /**
     * 子类提供默认的数据以及初始化
     */
    override fun initExtras(bundle: Bundle?) {
        if (intent != null) {
            intent.let {
                // A missing extra becomes an empty string, so with no "video" extra the activity
                // falls back to image-only mode.
                picUrl = it.getStringExtra("pic") ?: ""
                videoUrl = it.getStringExtra("video") ?: ""
            }
        } else {
            picUrl = ""
            videoUrl = ""
        }
    }

    companion object ShowShowAnswerLauncher {
        /**
         * With the default empty video, the launched screen shows only the picture.
         */
        fun start(context: Context, pic: String = "", video: String = "") {
            context.startActivity(
                    Intent(context, ShowShowAnswerActivity::class.java).also { intent ->
                        intent.putExtra("pic", pic)
                        intent.putExtra("video", video)
                    }
            )
        }
    }
}
