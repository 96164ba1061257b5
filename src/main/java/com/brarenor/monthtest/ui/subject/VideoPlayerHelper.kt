/*
 * Plays a video from a url in a given view, and on trackPage or report pauses that view and sends
 * a custom page event to StatService. play must run first, since before it both fields are null
 * and trackPage then does nothing at all.
 */
package com.brarenor.monthtest.ui.subject

import android.content.Context
import com.brarenor.httpserver.HostSetting
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.widget.BaseVideoView
import com.tencent.stat.StatService
import java.util.Properties

/**
 * Plays one video in a video view; leaving the page stops it and reports the page watched.
 */
class VideoPlayerHelper {
    private var context: Context? = null
    private var videoView: BaseVideoView? = null

    fun play(context: Context, url: String, view: BaseVideoView) {
        // Only the application context is held, so the helper does not keep a screen alive.
        this.context = context.applicationContext
        videoView = view
        view.setDataSource(DataSource(HostSetting.rewrite(url)))
        view.start()
    }

    fun trackPage(page: String) {
        videoView?.pause()
        context?.let {
            StatService.trackCustomKVEvent(it, "video_page", Properties().apply { setProperty("page", page) })
        }
    }

    fun report(page: String) = trackPage(page)
}
