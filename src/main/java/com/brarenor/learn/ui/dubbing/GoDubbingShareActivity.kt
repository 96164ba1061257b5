package com.brarenor.learn.ui.dubbing

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import publish.GoDubbingPublishViewModel
import com.brarenor.learn.model.DubbingEndBean
import ext.ImageLoader
import ext.ViewClickBinder
import base.BaseActivity
import databinding.GoDubbingShareBinding
import data.Resource
import res.R
import share.ShareManager
import share.ShareParams
import share.ShareType

class GoDubbingShareActivity : BaseActivity() {

    companion object {

        /**
         * The extra key must match the one read in readIntentExtras.
         */
        fun start(context: Context, dubbingWorkId: Long) {
            val intent = Intent(context, GoDubbingShareActivity::class.java)
            intent.putExtra("dubbingWorkId", dubbingWorkId)
            context.startActivity(intent)
        }

    }
    private lateinit var binding: GoDubbingShareBinding
    private var workId: Long = 0L
    private lateinit var viewModel: GoDubbingPublishViewModel

    override fun inflateContentView(): View {
        binding = GoDubbingShareBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // viewModel is lateinit and assigned only in initViewModel, so super.onCreate must have
        // called it by this point or this line throws.
        viewModel.dubbingEndLiveData().observe(this@GoDubbingShareActivity) {
            observeViewModel(this@GoDubbingShareActivity, it)
        }
    }

    /**
     * The load runs on every resume, so coming back from a share screen fetches the work again and
     * shows the progress dialog again.
     */
    override fun onResume() {
        super.onResume()
        showProgressDialog()
        viewModel.loadDubbingEnd(workId)
    }

    override fun initViewModel() {
        viewModel = GoDubbingPublishViewModel.create(this)
    }

    override fun readIntentExtras(savedInstanceState: Bundle?) {
        // Without the extra, workId stays 0 and that id is what gets loaded.
        workId = intent.getLongExtra("dubbingWorkId", 0L)
    }

    override fun initViews() {
    }

    override fun getLayoutId(): Int {
        return -1
    }

    /**
     * The dialog is hidden before commonSuccess, so every delivered resource closes it whatever
     * its state.
     */
    private fun observeViewModel(context: GoDubbingShareActivity, it: Resource<DubbingEndBean>) {
        // 隐藏进度框
        hideProgressDialog()
        commonSuccess(it) {
            // 昵称
            binding.shareDubbingNicknameTextView.text = it.nickname
            // 封面
            ImageLoader.load(binding.sdvCover, it.image)
            // 简介
            binding.shareDubbingDescTextView.text = it.overview
            // 宝贝头像
            ImageLoader.load(binding.sdvChildAvatar, it.avatar)
            // 分享到微信朋友
            addDisposable(ViewClickBinder.onClick(binding.imavShare2Friend) {
                ShareManager.share(
                    context, ShareParams.create(
                        ShareType.WX_SCENE_SESSION,
                        it.url,
                        it.title,
                        it.subtitle,
                        BitmapFactory.decodeResource(context.resources, R.mipmap.defult_small)
                    )
                )
            })
            // 分享到微信朋友圈
            addDisposable(ViewClickBinder.onClick(binding.imavShare2WeChatFriends) {
                ShareManager.share(
                    context, ShareParams.create(
                        ShareType.WX_SCENE_TIMELINE,
                        it.url,
                        it.title,
                        it.subtitle,
                        BitmapFactory.decodeResource(context.resources, R.mipmap.defult_small)
                    )
                )
            })
        }
    }

}
