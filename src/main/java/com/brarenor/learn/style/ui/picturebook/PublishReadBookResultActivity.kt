/*
 * Shows the result screen after a picture-book reading is published, filling it from a share
 * lookup for one work id. The view binding is built in createContentView, the view model in
 * initViewModel and the work id from the launch intent in initData, and all three must be ready
 * before onCreate's body runs. onCreate observes shareLiveData, and each successful result fills
 * in the child's name, avatar, book picture, optional banner and score. The same result wires the
 * two WeChat share buttons. Back and close both log the same click label and finish.
 */
package com.brarenor.learn.style.ui.picturebook

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.brarenor.base.ui.YjrWebActivity
import com.brarenor.third.mta.ClickParamKeyEnum
import com.brarenor.base.helper.load
import com.brarenor.base.helper.ViewClickKt as ViewClickBinder
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.WebActivityParam as WebParams
import com.brarenor.learn.databinding.ActivityPublishReadBookResultBinding
import com.brarenor.analytics.ClickTracker
import com.brarenor.share.WxShareHelper as ShareManager
import com.brarenor.share.ShareData as ShareParams
import com.brarenor.share.ShareScene as ShareType
import com.brarenor.learn.style.viewmodel.WorksShareViewModel as PublishWorkViewModel
import com.brarenor.offline.R

class PublishReadBookResultActivity : BaseActivity() {

    private lateinit var viewModel: PublishWorkViewModel
    /**
     * Stays 0L when the launching intent carries no "workId" extra, and that value is still passed
     * to requestWorksShare.
     */
    private var workId: Long = 0L

    private lateinit var binding: ActivityPublishReadBookResultBinding

    override fun createContentView(): View? {
        binding = ActivityPublishReadBookResultBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel is lateinit, so initViewModel must have run inside super.onCreate or this
        // access throws. handleResult hands the lambda the share data as it.
        viewModel.shareLiveData.observe(this) { resource ->
            handleResult(resource) {
                binding.tvChildName.text = it.nickname
                binding.sdvChildAvatar.load(it.avatar)
                binding.sdvBookPic.load(it.image)
                // With no banner, the publicity picture is hidden and gets no click handler.
                if (it.banner == null) {
                    binding.sdvPublicityPicture.visibility = View.GONE
                    binding.sdvPublicityPicture.load("")
                } else {
                    val banner = it.banner
                    binding.sdvPublicityPicture.load(banner?.image)
                    // Tapping the banner opens its url in YjrWebActivity, and the url is asserted
                    // non-null at tap time.
                    ViewClickBinder.onViewClick(binding.sdvPublicityPicture) {
                        YjrWebActivity.open(this, WebParams(it.banner?.url!!))
                    }.also { disposable ->
                        addDisposable(disposable)
                    }
                }
                binding.tvScore.text = "${it.score}"
                // Picks the score badge colour, so 45 gets the low one, 75 the mid one and 95 the
                // high one. A score outside 0..100 keeps the badge's existing background.
                if (it.score in 0..59) {
                    binding.tvScore.setBackgroundResource(R.drawable.bg_score_low)
                } else if (it.score in 60..79) {
                    binding.tvScore.setBackgroundResource(R.drawable.bg_score_mid)
                } else if (it.score in 80..100) {
                    binding.tvScore.setBackgroundResource(R.drawable.bg_score_high)
                }
                // Shares to a WeChat chat (session scene) with the result's url, title and
                // subtitle, and decodes the thumbnail from a drawable on each tap.
                ViewClickBinder.onViewClick(binding.imavShare2Friend) {
                    ClickTracker.track(this, ClickParamKeyEnum.PICTURE_PUBLISH_DONE, "分享微信好友")
                    ShareManager.INSTANCE.share(
                        this,
                        ShareParams.create(
                            ShareType.WX_SCENE_SESSION,
                            it.url, it.title, it.subtitle,
                            BitmapFactory.decodeResource(resources, R.drawable.yjr_pub_ic_share)
                        ),
                    )
                }.also { disposable ->
                    addDisposable(disposable)
                }
                // Same payload as the chat button, but it posts to the WeChat timeline scene.
                ViewClickBinder.onViewClick(binding.imavShare2WeChatFriends) {
                    ClickTracker.track(this, ClickParamKeyEnum.PICTURE_PUBLISH_DONE, "分享微信朋友圈")
                    ShareManager.INSTANCE.share(
                        this,
                        ShareParams.create(
                            ShareType.WX_SCENE_TIMELINE,
                            it.url, it.title, it.subtitle,
                            BitmapFactory.decodeResource(resources, R.drawable.yjr_pub_ic_share)
                        ),
                    )
                }.also { disposable ->
                    addDisposable(disposable)
                }
            }
        }
        // Asks for the share data only after the observer above is attached, using the workId set
        // in initData.
        viewModel.requestWorksShare(workId)
    }

    override fun initListener() {
        // The back arrow and the close text both send the same tracking label before finishing.
        ViewClickBinder.onViewClick(binding.imavBack) {
            ClickTracker.track(this, ClickParamKeyEnum.PICTURE_PUBLISH_DONE, "下次再说&close")
            finish()
        }.also { disposable ->
            addDisposable(disposable)
        }
        ViewClickBinder.onViewClick(binding.tvCloseShare) {
            ClickTracker.track(this, ClickParamKeyEnum.PICTURE_PUBLISH_DONE, "下次再说&close")
            finish()
        }.also { disposable ->
            addDisposable(disposable)
        }
    }

    override fun getLayoutId(): Int {
        // The layout comes from the view binding in createContentView, not from a layout resource
        // id.
        return -1
    }

    override fun initViewModel() {
        viewModel = PublishWorkViewModel.of(this)
    }

    override fun initData(params: Bundle?) {
        workId = intent.getLongExtra("workId", 0L)
    }

    companion object {
        /**
         * Stores workId under the same "workId" key that initData reads back.
         */
        fun startActivity(context: Context, workId: Long) {
            val intent = Intent(context, PublishReadBookResultActivity::class.java)
            intent.putExtra("workId", workId)
            context.startActivity(intent)
        }
    }
}
