/*
 * Publishes a finished dubbing and shows the outcome. launch passes the dubbing id and result path
 * as extras, readIntentExtras reads them back, and onResume asks the view model to load the
 * publish result while progress is shown. onCreate observes that result. On success it deletes the
 * local records for this dubbing in the background, fills the nickname, cover, overview and avatar
 * views, and wires the share and go-to-work buttons. The resultLoaded flag is shared by the
 * observer and onResume, so no further load is requested once a result has arrived.
 */
package com.brarenor.learn.ui.dubbing

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import base.BaseActivity
import com.brarenor.database.AppDatabase
import databinding.ActivityGoDubbingPublishBinding
import res.R
import share.ShareManager
import share.ShareParams
import share.ShareType
import util.bindClick
import util.loadImage
import util.runInBackground
import viewmodel.GoDubbingPublishViewModel

class GoDubbingPublishActivity : BaseActivity() {

    private var dubbingId: Long = 0L
    private var dubbingResultPath: String = ""
    private lateinit var vb: ActivityGoDubbingPublishBinding
    private lateinit var goDubbingPublishViewModel: GoDubbingPublishViewModel
    /**
     * Stays false until the first result arrives, so every resume before then requests the load
     * again.
     */
    private var resultLoaded = false

    companion object Launcher {
        fun launch(context: Context, dubbingId: Long, dubbingResultPath: String) {
            val intent = Intent(context, GoDubbingPublishActivity::class.java)
            intent.putExtra("dubbingResultPath", dubbingResultPath)
            intent.putExtra("dubbingId", dubbingId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        // NO_ID means no layout resource is used; the view comes from createContentView through
        // view binding instead.
        return View.NO_ID
    }

    override fun createContentView(): View {
        vb = ActivityGoDubbingPublishBinding.inflate(
            layoutInflater
        )
        return vb.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the lateinit view model, so initViewModel must have run before this line or the
        // access throws.
        goDubbingPublishViewModel.publishResult().i(
            this
        ) {
            hideLoading()
            // Set for every result, before handleResult runs, so a failed publish also keeps
            // onResume from reloading.
            resultLoaded = true
            handleResult(it) { bean ->
                runInBackground(
                    {
                        // 删除本地记录
                        val records = AppDatabase.dubbingRecordDao().findByDubbingId(dubbingId)
                        // A null list from the DAO skips the loop; each record is cleaned up
                        // before its row is deleted.
                        records?.forEach {
                            it.cleanUp()
                            AppDatabase.dubbingRecordDao().delete(it)
                        }
                    },
                    {
                        // 忽略错误
                    }
                )
                with(vb) {
                    tvNickname.text = bean.nickname
                    sdvCover.loadImage(bean.image)
                    tvOverview.text = bean.overview
                    sdvChildAvatar.loadImage(bean.avatar)

                    // shares
                    addDisposable(imavShare2Friend.bindClick {
                        // Both share buttons send the same url, title, subtitle and thumbnail and
                        // differ only in the share type.
                        ShareManager.share(
                            this@GoDubbingPublishActivity, ShareParams.create(
                                ShareType.WX_SCENE_SESSION,
                                bean.url,
                                bean.title,
                                bean.subtitle,
                                BitmapFactory.decodeResource(resources, R.drawable.share_thumbnail)
                            )
                        )
                    })
                    addDisposable(imavShare2WeChatFriends.bindClick {
                        ShareManager.share(
                            this@GoDubbingPublishActivity, ShareParams.create(
                                ShareType.WX_SCENE_TIMELINE,
                                bean.url,
                                bean.title,
                                bean.subtitle,
                                BitmapFactory.decodeResource(resources, R.drawable.share_thumbnail)
                            )
                        )
                    })
                    addDisposable(btnGoWork.bindClick {
                        g3.a_2.c().a("/learnFree/dubbingWork").withLong("dubbingWorkId", bean.id).navigation()
                        // Closes this screen after the button's navigation call.
                        finish()
                    })
                }
            }
        }
    }

    override fun initViewModel() {
        goDubbingPublishViewModel = GoDubbingPublishViewModel.obtain(this)
    }

    override fun initListeners() {
        addDisposable(vb.btnGoMainPage.bindClick { finish() })
    }

    override fun readIntentExtras(savedInstanceState: Bundle?) {
        dubbingId = intent.getLongExtra("dubbingId", 0)
        // The extra must be present; launch always puts it, and a missing value throws here.
        dubbingResultPath = intent.getStringExtra("dubbingResultPath")!!
    }

    override fun onResume() {
        super.onResume()
        if (!resultLoaded) {
            // Shown only while no result has arrived yet, right before the load is requested.
            showProgress("发布中", false)
            goDubbingPublishViewModel.loadPublishResult(dubbingId, dubbingResultPath)
        }
    }
}
