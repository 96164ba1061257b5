package com.brarenor.base.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import b8.n_2
import com.hluhovskyi.camerabutton.CameraButton
import com.wonderkiln.camerakit.e_2
import com.wonderkiln.camerakit.f_2
import com.wonderkiln.camerakit.h_2
import com.wonderkiln.camerakit.i_2
import com.wonderkiln.camerakit.j_2
import databinding.ShootVideoBinding
import la.a_2
import log.Logger
import storage.SDPath
import ui.BaseActivity
import util.Utils
import x8.s_2
import y8.o0_2
import z6.o_2
import z6.v1_2
import java.io.File

class ShootVideoActivity : BaseActivity() {

    companion object {
        /**
         * The Activity context is used when it is one; otherwise the fragment starts the screen.
         * If neither is given, nothing is launched.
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

    private fun onCancelClick(any: Any) {
        finish()
    }

    private fun onDoneClick(any: Any) {
        val data = Intent()
        // Returns an empty string if no finished video has set the path yet.
        data.putExtra("videoLocalPath", videoLocalPath)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private lateinit var vb: ShootVideoBinding
    private var player: v1_2? = null

    /**
     * Stays empty until a finished recording arrives, and is overwritten by each new one.
     */
    private var videoLocalPath: String = ""

    override fun createContentView(): View {
        vb = ShootVideoBinding.inflate(layoutInflater)
        return vb.root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun setupCamera() {
        vb.cameraView.g(object : h_2 {
            override fun b(error: e_2?) {
            }

            override fun d(event: f_2?) {
            }

            override fun a(video: j_2?) {
                // Throws if the callback passes null, before any state changes.
                Logger.e(6, "APP", "video = ${video!!.e().absoluteFile}", null)
                videoLocalPath = video!!.e().absolutePath
                vb.cameraView.visibility = View.GONE
                vb.tvDone.visibility = View.VISIBLE
                vb.playerView.visibility = View.VISIBLE
                // The player and its view link are set up here. The later player?. calls do
                // nothing if the player is still null.
                Utils.preventRepeatedVoidInvoke(player) {
                    player = o_2.a(this@ShootVideoActivity)
                    player?.setRepeatMode(1)
                    vb.playerView.setPlayer(player)
                }
                val dataSourceFactory =
                    s_2(
                        this@ShootVideoActivity, o0_2.j0(
                            this@ShootVideoActivity,
                            "enjoyShow"
                        )
                    )
                val mediaSourceFactory = n_2.b_2(dataSourceFactory)
                player?.M0(
                    mediaSourceFactory.a(
                        Uri.fromFile(
                            video!!.e()
                        )
                    )
                )
                // The controller stays hidden until touched, so it does not cover the preview.
                player?.y(true)
                vb.playerView.setControllerAutoShow(false)
            }

            override fun c(image: i_2?) {
            }
        })

        vb.cameraButton.setOnVideoEventListener(object : CameraButton.k_2 {
            override fun onCancel() {
                Logger.e(6, "APP", "override fun onCancel() {", null)
                vb.cameraView.n()
            }

            override fun onFinish() {
                Logger.e(6, "APP", "override fun onFinish() {", null)
                vb.cameraView.n()
            }

            // The playback view is hidden before the camera is shown again for the next take.
            override fun onStart() {
                vb.playerView.visibility = View.GONE
                player?.a0()
                vb.cameraView.visibility = View.VISIBLE
                Logger.e(6, "APP", "override fun onStart() {", null)
                // File names go down to the second, so two starts within the same second reuse the
                // same file.
                vb.cameraView.h(
                    File(
                        SDPath.Directories.getCacheDirectory(),
                        "video_" + ln.b_2.J().B("yyyy-MM-dd_HH-mm-ss") + ".mp4"
                    )
                )
            }
        })

        addDisposable(a_2.a(vb.tvCancel).J { onCancelClick(it) })
        addDisposable(a_2.a(vb.tvDone).J { onDoneClick(it) })
    }

    override fun getLayoutResId(): Int {
        // The view comes from the binding in createContentView, so no layout id is given.
        return -1
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is null if no video was recorded, so nothing is released then.
        player?.O0()
        vb.playerView.apply { A() }
    }

    override fun onPause() {
        super.onPause()
        vb.cameraView.m()
    }

    override fun onResume() {
        super.onResume()
        vb.cameraView.l()
    }
}
