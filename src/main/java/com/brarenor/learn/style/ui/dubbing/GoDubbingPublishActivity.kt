/*
 * Publishes a finished dubbing and shows the result. The activity is started with a dubbing id and
 * the path of its result. It asks GoDubbingPublishViewModel to publish them while a loading dialog
 * is shown. On success it clears the local cache rows and files for that id on an IO thread, fills
 * the page with the returned name, cover, overview and avatar, and wires the two share buttons and
 * the button that opens the published work. The observer is attached in onCreate, before onResume
 * can start the request, so the first result is not missed.
 */
package com.brarenor.learn.style.ui.dubbing

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import app.modules.base.ext.loadImage
import app.modules.base.ext.onClick
import app.modules.base.ext.singleIoThread
import app.modules.learn.R
import app.modules.learn.databinding.GoDubbingPublishBinding
import app.modules.learn.style.viewmodel.dubbing.GoDubbingPublishViewModel
import app.modules.share.wechat.ShareData
import app.modules.share.wechat.ShareUtil
import app.modules.share.wechat.WechatThirdLoginUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.brarenor.base.ui.BaseActivity
import com.brarenor.database.AppDatabase

class GoDubbingPublishActivity : BaseActivity() {
    companion object Launcher{
        /**
         * Both extras are read back in readIntentArgs, so their keys must match the ones used
         * there.
         */
        fun launch(context: Context,dubbingId:Long,dubbingResultPath:String){
            val intent = Intent(context,GoDubbingPublishActivity::class.java)
            intent.putExtra("dubbingResultPath",dubbingResultPath)
            intent.putExtra("dubbingId",dubbingId)
            context.startActivity(intent)
        }
    }

    private lateinit var goDubbingPublishViewModel: GoDubbingPublishViewModel
    private lateinit var vb: GoDubbingPublishBinding
    /**
     * Set on the first publish result, whether it succeeded or not; while it is false, every
     * onResume starts the request again.
     */
    private var isHaveData = false
    private var dubbingResultPath = ""
    private var dubbingId = 0L

    override fun getLayoutId(): Int = -1

    override fun readIntentArgs(savedInstanceState: Bundle?) {
        dubbingId = intent.getLongExtra("dubbingId",0)
        // The non-null assertion throws if the activity is started without the path extra, which
        // launch always adds.
        dubbingResultPath = intent.getStringExtra("dubbingResultPath")!!
    }

    override fun createContentView(): View {
        vb = GoDubbingPublishBinding.inflate(layoutInflater)
        return vb.root
    }

    override fun initViewModel() {
        goDubbingPublishViewModel = GoDubbingPublishViewModel.get(this)
    }

    override fun bindEvents() {
        addDisposable(vb.btnGoMainPage.onClick { finish() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        goDubbingPublishViewModel.publishResult().observe(this){ res ->
            hideLoading()
            // A failed result also counts as having data, so returning to the page does not send
            // the publish again.
            isHaveData = true
            handleResource(res,onSuccess = {
                        // Remove the cached records of this dubbing in the background
                        singleIoThread<String>(
                            upstream = {
                                AppDatabase.dubbingCacheDao().query(dubbingId)?.forEach {
                                    it.deleteFiles()
                                    AppDatabase.dubbingCacheDao().delete(it)
                                }

                            },
                            downstream = {
                            }
                        )

                    vb.tvChildName.text = it.nickname
                    vb.sdvCover.loadImage(it.image)
                    vb.tvStarText.text = it.overview
                    vb.sdvChildAvatar.loadImage(it.avatar)
                    addDisposable(vb.imavShare2Friend.onClick {
                        ShareUtil.share(
                            this,ShareData.create(WechatThirdLoginUtil.WX_SCENE_SESSION,it.url,it.title,it.subtitle, BitmapFactory.decodeResource(resources,R.drawable.page_icon_logo))
                        )
                    })

                    addDisposable(vb.imavShare2WeChatFriends.onClick {
                        // Same payload as the share above, but sent to the timeline scene instead
                        // of the chat session.
                        ShareUtil.share(
                            this,ShareData.create(WechatThirdLoginUtil.WX_SCENE_TIMELINE,it.url,it.title,it.subtitle, BitmapFactory.decodeResource(resources,R.drawable.page_icon_logo))
                        )
                    })

                    addDisposable(
                        vb.btnGoWork.onClick {
                            ARouter.getInstance()
                                .build("/learnFree/dubbingWork")
                                .withLong("dubbingWorkId",it.id)
                                .navigation()
                            // Finishing after routing leaves the published work, not this page, on
                            // screen when the user navigates back.
                            finish()
                        }
                    )
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs after onCreate has attached the observer, which hides the loading dialog on
        // any result.
        if(!isHaveData){
            showLoading("发布中", false)
            goDubbingPublishViewModel.publish(dubbingId,dubbingResultPath)
        }

    }

}
