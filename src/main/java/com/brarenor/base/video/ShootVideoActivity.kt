/*
 * Records a video clip through a camera preview controlled by a press-and-hold camera button, then
 * loops it in a player and hands its file path back to the caller. Starting a press hides the
 * player, stops playback and begins capture into a timestamped cache file; cancel or finish stops
 * capture. The camera listener's onVideo then swaps the screen to the player and loads that file.
 * Done returns the path with RESULT_OK, Cancel finishes with no result, and the lifecycle
 * callbacks start, stop and release the camera and player together.
 */
package com.brarenor.base.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.brarenor.base.databinding.ShootVideoBinding
import com.brarenor.base.helper.NullCheckKt
import com.brarenor.base.helper.click
import com.brarenor.base.ui.BaseActivity
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.hluhovskyi.camerabutton.CameraButton
import com.orhanobut.logger.Logger
import com.wonderkiln.camerakit.CameraKitError
import com.wonderkiln.camerakit.CameraKitEvent
import com.wonderkiln.camerakit.CameraKitEventListener
import com.wonderkiln.camerakit.CameraKitImage
import com.wonderkiln.camerakit.CameraKitVideo
import org.joda.time.DateTime
import java.io.File

class ShootVideoActivity : BaseActivity() {

    companion object {
        /**
         * An Activity passed as context takes priority over the fragment, so the result goes to
         * that activity; if context is not an Activity and fragment is null, nothing is launched.
         */
        fun launch(context: Context? = null, fragment: Fragment? = null, requestCode: Int) {
            if (context is Activity) {
                context.startActivityForResult(
                    Intent(context, ShootVideoActivity::class.java),
                    requestCode
                )
            } else if (fragment != null) {
                fragment.startActivityForResult(
                    Intent(fragment.context, ShootVideoActivity::class.java),
                    requestCode
                )
            }
        }
    }

    /**
     * Finishing without setResult leaves the caller with the platform default RESULT_CANCELED and
     * no data.
     */
    private fun onCancelClick(any: Any) {
        finish()
    }

    /**
     * The path is still empty if no clip was recorded; onVideo is what fills it and makes this
     * button visible.
     */
    private fun onDoneClick(any: Any) {
        val data = Intent()
        data.putExtra("videoLocalPath", videoLocalPath)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private lateinit var vb: ShootVideoBinding
    private var player: SimpleExoPlayer? = null

    /**
     * Absolute path of the latest recorded clip; each new recording overwrites it, so Done returns
     * the most recent one.
     */
    private var videoLocalPath: String = ""

    override fun createContentView(): View {
        vb = ShootVideoBinding.inflate(layoutInflater)
        return vb.root
    }

    override fun initViewModel() {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        vb.cameraView.addCameraKitListener(object : CameraKitEventListener {
            override fun onError(error: CameraKitError?) {
            }

            override fun onEvent(event: CameraKitEvent?) {
            }

            // Reacts to a finished capture: hides the preview, shows Done and the player, and
            // loads the recorded file as a progressive source.
            override fun onVideo(video: CameraKitVideo?) {
                Logger.log(6, "APP", "video = ${video!!.videoFile.absoluteFile}", null)
                videoLocalPath = video!!.videoFile.absolutePath
                vb.cameraView.visibility = View.GONE
                vb.tvDone.visibility = View.VISIBLE
                vb.playerView.visibility = View.VISIBLE
                NullCheckKt.runIfNull(player) {
                    player = ExoPlayerFactory.newSimpleInstance(this@ShootVideoActivity)
                    player?.setRepeatMode(Player.REPEAT_MODE_ONE)
                    vb.playerView.setPlayer(player)
                }
                val dataSourceFactory =
                    DefaultDataSourceFactory(
                        this@ShootVideoActivity, Util.getUserAgent(
                            this@ShootVideoActivity,
                            "enjoyShow"
                        )
                    )
                val mediaSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory)
                // Preparing with a new source replaces whatever clip the player held, so after
                // re-recording only the newest file plays.
                player?.prepare(
                    mediaSourceFactory.createMediaSource(
                        Uri.fromFile(
                            video!!.videoFile
                        )
                    )
                )
                player?.setPlayWhenReady(true)
                // Keeps the playback controls from appearing automatically while the clip loops.
                vb.playerView.setControllerAutoShow(false)
            }

            override fun onImage(image: CameraKitImage?) {
            }
        })

        vb.cameraButton.setOnVideoEventListener(object : CameraButton.OnVideoEventListener {
            // Cancel and finish are handled identically: both only stop the capture begun in
            // onStart.
            override fun onCancel() {
                Logger.log(6, "APP", "override fun onCancel() {", null)
                vb.cameraView.stopVideo()
            }

            override fun onFinish() {
                Logger.log(6, "APP", "override fun onFinish() {", null)
                vb.cameraView.stopVideo()
            }

            // A new press first hides and stops the previous clip and brings the preview back,
            // then records to a cache file named "video_" plus the current local time
            // (year-month-day_hour-minute-second) and ".mp4".
            override fun onStart() {
                vb.playerView.visibility = View.GONE
                player?.stop()
                vb.cameraView.visibility = View.VISIBLE
                Logger.log(6, "APP", "override fun onStart() {", null)
                vb.cameraView.captureVideo(
                    File(
                        cacheDir,
                        "video_" + DateTime.now().toString("yyyy-MM-dd_HH-mm-ss") + ".mp4"
                    )
                )
            }
        })

        addDisposable(vb.tvCancel.click { onCancelClick(Unit) })
        addDisposable(vb.tvDone.click { onDoneClick(Unit) })
    }

    override fun layoutResId(): Int {
        return -1
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        vb.playerView.apply { onPause() }
    }

    /**
     * Pausing playback and stopping the camera here, and reversing both in onResume, keeps the
     * camera running only while the activity is resumed.
     */
    override fun onPause() {
        super.onPause()
        player?.setPlayWhenReady(false)
        vb.cameraView.stop()
    }

    override fun onResume() {
        super.onResume()
        player?.setPlayWhenReady(true)
        vb.cameraView.start()
    }
}
