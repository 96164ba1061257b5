package com.brarenor.learn.style.ui.picturebook

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.brarenor.base.ui.YjrWebActivity
import com.brarenor.third.mta.ClickParamKeyEnum
import dd.ImageLoader
import dd.ViewClickBinder
import jd.BaseActivity
import jd.WebParams
import te.ActivityPublishReadBookResultBinding
import wh.ClickTracker
import xh.ShareManager
import xh.ShareParams
import xh.ShareType
import ze.PublishWorkViewModel
import re.Drawables

class PublishReadBookResultActivity : BaseActivity() {

    private lateinit var viewModel: PublishWorkViewModel
    private var workId: Long = 0L

    private lateinit var binding: ActivityPublishReadBookResultBinding

    override fun createContentView(): View? {
        binding = ActivityPublishReadBookResultBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel is lateinit, so initViewModel must have run before this line or it throws.
        viewModel.workShare.observe(this) { resource ->
            observeState(resource) {
                binding.tvChildName.text = it.nickname
                ImageLoader.load(binding.sdvChildAvatar, it.avatar)
                ImageLoader.load(binding.sdvBookPic, it.image)
                // Without a banner the publicity picture is hidden and gets no click handler.
                if (it.banner == null) {
                    binding.sdvPublicityPicture.visibility = View.GONE
                    ImageLoader.load(binding.sdvPublicityPicture, "")
                } else {
                    val banner = it.banner
                    ImageLoader.load(binding.sdvPublicityPicture, banner?.image)
                    ViewClickBinder.bindClick(binding.sdvPublicityPicture) {
                        YjrWebActivity.open(this, WebParams(it.banner?.url!!))
                    }.also { disposable ->
                        addDisposable(disposable)
                    }
                }
                binding.tvScore.text = "${it.score}"
                // Inclusive bands: 0–59 low, 60–79 medium, 80–100 high, so 75 gets the medium
                // background. Any other score keeps the layout's default background.
                if (it.score in 0..59) {
                    binding.tvScore.setBackgroundResource(Drawables.bgScoreLow)
                } else if (it.score in 60..79) {
                    binding.tvScore.setBackgroundResource(Drawables.bgScoreMedium)
                } else if (it.score in 80..100) {
                    binding.tvScore.setBackgroundResource(Drawables.bgScoreHigh)
                }
                // Both share buttons send the same url, title, subtitle and thumbnail. Only the
                // WeChat scene differs: session here, timeline below.
                ViewClickBinder.bindClick(binding.imavShare2Friend) {
                    ClickTracker.track(this, ClickParamKeyEnum.PICTURE_PUBLISH_DONE, "分享微信好友")
                    ShareManager.share(
                        this,
                        ShareParams.create(
                            ShareType.WX_SCENE_SESSION,
                            it.url, it.title, it.subtitle,
                            BitmapFactory.decodeResource(resources, Drawables.shareThumbnail)
                        ),
                    )
                }.also { disposable ->
                    addDisposable(disposable)
                }
                ViewClickBinder.bindClick(binding.imavShare2WeChatFriends) {
                    ClickTracker.track(this, ClickParamKeyEnum.PICTURE_PUBLISH_DONE, "分享微信朋友圈")
                    ShareManager.share(
                        this,
                        ShareParams.create(
                            ShareType.WX_SCENE_TIMELINE,
                            it.url, it.title, it.subtitle,
                            BitmapFactory.decodeResource(resources, Drawables.shareThumbnail)
                        ),
                    )
                }.also { disposable ->
                    addDisposable(disposable)
                }
            }
        }
        // The observer is registered before the load starts. workId comes from initData, so that
        // must already have run.
        viewModel.loadWork(workId)
    }

    /**
     * The back button and the close text finish the screen the same way and log the same label.
     */
    override fun bindClicks() {
        ViewClickBinder.bindClick(binding.imavBack) {
            ClickTracker.track(this, ClickParamKeyEnum.PICTURE_PUBLISH_DONE, "下次再说&close")
            finish()
        }.also { disposable ->
            addDisposable(disposable)
        }
        ViewClickBinder.bindClick(binding.tvCloseShare) {
            ClickTracker.track(this, ClickParamKeyEnum.PICTURE_PUBLISH_DONE, "下次再说&close")
            finish()
        }.also { disposable ->
            addDisposable(disposable)
        }
    }

    override fun getLayoutId(): Int {
        return -1
    }

    override fun initViewModel() {
        viewModel = PublishWorkViewModel.get(this)
    }

    override fun initData(params: Bundle?) {
        // The key must match the one written in startActivity. If it is missing, workId is 0.
        workId = intent.getLongExtra("workId", 0L)
    }

    companion object {
        fun startActivity(context: Context, workId: Long) {
            val intent = Intent(context, PublishReadBookResultActivity::class.java)
            intent.putExtra("workId", workId)
            context.startActivity(intent)
        }
    }
}
