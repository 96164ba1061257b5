/*
 * Shows the share screen for one finished dubbing work. start passes the work id as an extra, and
 * initExtras reads it back. On every onResume a loading dialog appears and DubbingEndViewModel is
 * asked to load that work. Its LiveData result goes to observeViewModel, which hides the dialog
 * and, through handleResource, fills in the nickname, cover, overview and avatar. It also wires
 * two buttons that share the same link, title and subtitle, one to a WeChat chat and one to the
 * timeline.
 */
package com.brarenor.learn.ui.dubbing

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.brarenor.learn.style.viewmodel.DubbingEndViewModel
import com.brarenor.learn.model.DubbingEndBean
import com.brarenor.base.helper.load
import com.brarenor.base.helper.click
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.learn.databinding.GoDubbingShareBinding
import com.brarenor.base.data.ArchData
import com.brarenor.offline.R
import com.brarenor.share.WxShareHelper
import com.brarenor.share.ShareData
import com.brarenor.share.ShareScene

class GoDubbingShareActivity : BaseActivity() {

    companion object {

        fun start(context: Context, dubbingWorkId: Long) {
            val intent = Intent(context, GoDubbingShareActivity::class.java)
            // The key must match the one read in initExtras; without it, workId falls back to 0.
            intent.putExtra("dubbingWorkId", dubbingWorkId)
            context.startActivity(intent)
        }

    }
    private lateinit var binding: GoDubbingShareBinding
    /**
     * Stays 0 when the extra is absent, and 0 is then what onResume sends to loadDubbingEnd.
     */
    private var workId: Long = 0L
    private lateinit var viewModel: DubbingEndViewModel

    override fun createContentView(): View {
        binding = GoDubbingShareBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // viewModel is lateinit, so initViewModel must have run by the time super.onCreate
        // returns, otherwise this access throws.
        viewModel.observeEndResult().observe(this@GoDubbingShareActivity) {
            observeViewModel(this@GoDubbingShareActivity, it)
        }
    }

    override fun onResume() {
        super.onResume()
        showLoading("加载中", false)
        // This runs on every resume rather than once, so the work is fetched again and
        // observeViewModel runs again each time the screen comes back to the foreground.
        viewModel.loadDubbingEnd(workId)
    }

    override fun initViewModel() {
        viewModel = DubbingEndViewModel.getViewModel(this)
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        workId = intent.getLongExtra("dubbingWorkId", 0L)
    }

    override fun initView() {
    }

    override fun getLayoutId(): Int {
        // -1 here; the content view comes from the binding built in createContentView instead.
        return -1
    }

    private fun observeViewModel(context: GoDubbingShareActivity, it: ArchData<DubbingEndBean>) {
        // 隐藏进度框
        dismissLoading()
        handleResource(it) {
            // 昵称
            binding.shareDubbingNicknameTextView.text = it.nickname
            // 封面
            binding.sdvCover.load(it.image)
            // 简介
            binding.shareDubbingDescTextView.text = it.overview
            // 宝贝头像
            binding.sdvChildAvatar.load(it.avatar)
            // 分享到微信朋友
            addDisposable(binding.imavShare2Friend.click {
                // Both share buttons build the same ShareData from the loaded bean and differ only
                // in the scene; the icon bitmap is decoded from resources anew on each click.
                WxShareHelper.INSTANCE.share(
                    context, ShareData.create(
                        ShareScene.WX_SCENE_SESSION,
                        it.url,
                        it.title,
                        it.subtitle,
                        BitmapFactory.decodeResource(context.resources, R.drawable.yjr_pub_ic_share)
                    )
                )
            })
            // 分享到微信朋友圈
            addDisposable(binding.imavShare2WeChatFriends.click {
                WxShareHelper.INSTANCE.share(
                    context, ShareData.create(
                        ShareScene.WX_SCENE_TIMELINE,
                        it.url,
                        it.title,
                        it.subtitle,
                        BitmapFactory.decodeResource(context.resources, R.drawable.yjr_pub_ic_share)
                    )
                )
            })
        }
    }

}
