/*
 * Shows one homework's show entry as a list: the assignment subject and, when there is one, the
 * submitted post. Extras set homeworkId and isSpecial. initWindow hands homeworkId to the view
 * model. initView wires the RecyclerView and its binders. onCreate observes the view model's
 * result and then starts the first load. Tapping the tip item opens the media picker, and a picked
 * result (request code 188 or 1478) opens the publish screen for result. A 123 result reloads the
 * list and shows a result cover with a looping Lottie animation. The shared VideoPlayerManager
 * singleton is resumed, paused and released with the activity lifecycle.
 */
package com.brarenor.enjoyshow.ui.homework

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.brarenor.enjoyshow.binder.EnjoyShowTipBinder
import com.brarenor.enjoyshow.binder.EnjoyShowTipItem
import com.brarenor.enjoyshow.viewmodel.HomeworkEnjoyShowViewModel
import com.brarenor.offline.R
import com.brarenor.enjoyshow.model.ChooseData
import com.brarenor.enjoyshow.model.ChooseDataType
import com.brarenor.enjoyshow.ui.picVideo.ImageShowActivity
import com.brarenor.enjoyshow.ui.publish.EnjoyShowPublishActivity
import com.brarenor.model.ApiHomeworkShow
import com.brarenor.model.ApiHomeworkSubmit
import com.brarenor.model.EnjoyShowItemMoreImage
import com.brarenor.model.EnjoyShowItemSingleImage
import com.brarenor.model.EnjoyShowItemText
import com.brarenor.model.EnjoyShowItemUser
import com.brarenor.model.EnjoyShowItemVideo
import com.brarenor.model.EnjoyShowSubjectMessageBean
import com.brarenor.model.EnjoyShowSubjectMessageEnum
import com.brarenor.base.helper.click as bind
import com.brarenor.learn.style.widget.LottieAssets.Asset as AnimationConfig
import com.brarenor.learn.style.widget.LottieAssets as AnimationConfigs
import com.brarenor.learn.ui.homework.TaskEvent as EventCategory
import com.brarenor.base.bus.EventBus as RxBus
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.enjoyshow.video.VideoPlayerManager
import com.brarenor.base.item.HeightDividerBean as SpaceItem
import com.brarenor.base.item.HeightDividerAdapter as SpaceItemBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import com.brarenor.enjoyshow.binder.MoreImageBinder as EnjoyShowMoreImageBinder
import com.brarenor.enjoyshow.binder.SingleImageBinder as EnjoyShowSingleImageBinder
import com.brarenor.enjoyshow.binder.TextBinder as EnjoyShowTextBinder
import com.brarenor.enjoyshow.binder.UserBinder as EnjoyShowUserBinder
import com.brarenor.enjoyshow.binder.VideoBinder as EnjoyShowVideoBinder

@Route(path = "/enjoyShow/homework")
class HomeworkEnjoyShowActivity : BaseActivity() {

    private lateinit var recyclerView: RecyclerView
    /**
     * This is a ViewStub, so the result cover's views (resultContent, imavResultExit,
     * imavResultNext, lottieView) can be found only after showResultCover sets it VISIBLE, which
     * inflates it.
     */
    private lateinit var exitCover: ViewStub

    private val adapter = MultiTypeAdapter()
    /**
     * The adapter holds this same Items instance, so showHomework rebuilds it in place and then
     * notifies the adapter.
     */
    private val items = Items()

    /**
     * Stays 0 when no homeworkId extra is supplied.
     */
    private var homeworkId = 0L
    /**
     * Picks the alternate rather than the standard result animation in setupResultAnimation.
     */
    private var isSpecial = false

    private lateinit var homeworkEnjoyShowViewModel: HomeworkEnjoyShowViewModel

    override fun layoutResId(): Int {
        return R.layout.activity_homework_enjoy_show
    }

    override fun initWindow() {
        homeworkEnjoyShowViewModel = HomeworkEnjoyShowViewModel.create(this)
        // This reads homeworkId, so initExtras must already have filled it, or the view model gets
        // 0.
        homeworkEnjoyShowViewModel.setHomeworkId(homeworkId)
    }

    override fun initView() {
        recyclerView = findViewById(R.id.recyclerView)
        exitCover = findViewById(R.id.exitCover)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        adapter.items = items
        registerItemBinders()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model must exist here, because a lateinit read before initWindow ran would
        // throw. The observer dismisses the loading shown by loadHomework, and the block given to
        // handleResource renders the ApiHomeworkShow.
        homeworkEnjoyShowViewModel.result.observe(this) {
            dismissLoading()
            handleResource(it) {
                showHomework(it)
            }
        }

        loadHomework()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Canceled or failed results from any request are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            123 ->{
                // The 123 result carries the submit response as JSON under resultJsonStr, and it
                // is parsed into ApiHomeworkSubmit.
                val resultJsonStr = data?.getStringExtra("resultJsonStr")
                val result = Gson().fromJson(resultJsonStr, ApiHomeworkSubmit::class.java)
                // The list is reloaded so the new submission appears under the cover.
                loadHomework()
                showResultCover(result)
            }

            188 ->{
                val chooseData = EnjoyShowPublishActivity.parseChooseData(data)
                // The chosen media is forwarded to the publish screen unzipped, in homework mode,
                // and expecting a result back.
                EnjoyShowPublishActivity.start(this, homeworkId, chooseData, needZip = false, isHomeworkShow = true, forResult = true)
            }

            1478 ->{
                val videoLocalPath = data?.getStringExtra("videoLocalPath")
                // The intent must carry videoLocalPath, because the !! throws otherwise. The
                // single path is wrapped as a one-item VIDEO ChooseData.
                val chooseData = ChooseData(ChooseDataType.VIDEO, arrayListOf(videoLocalPath!!))
                EnjoyShowPublishActivity.start(this, homeworkId, chooseData, needZip = false, isHomeworkShow = true, forResult = true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        VideoPlayerManager.getInstance().resume()
    }

    override fun onPause() {
        super.onPause()
        // When the player reports state 6, pausing is skipped.
        if (VideoPlayerManager.getInstance().state == 6) {
            return
        }
        VideoPlayerManager.getInstance().pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The same state-6 check returns before both the player release and the Lottie cancel.
        if (VideoPlayerManager.getInstance().state == 6) {
            return
        }
        VideoPlayerManager.getInstance().release()
        cancelLottieAnimation()
    }

    override fun initExtras(bundle: Bundle?) {
        (bundle ?: intent.extras ?: Bundle()).also {
            this.homeworkId = it.getLong("homeworkId", 0L)
            this.isSpecial = it.getBoolean("isSpecial", false)
        }
    }

    /**
     * Reveals the result cover. Every handler cancels the looping animation first. Tapping the
     * content area only hides it (INVISIBLE keeps its space). Exit finishes the activity. Next
     * posts a TaskEvent for result.nextCategory and then finishes.
     */
    private fun showResultCover(result: ApiHomeworkSubmit) {
        exitCover.visibility = View.VISIBLE
        val exitContainer = findViewById<View>(R.id.resultContent)
        exitContainer.bind {
            cancelLottieAnimation()
            exitContainer.visibility = View.INVISIBLE
        }
        val exit = findViewById<View>(R.id.imavResultExit)
        exit.bind {
            cancelLottieAnimation()
            finish()
        }
        findViewById<View>(R.id.imavResultNext).bind {
            cancelLottieAnimation()
            RxBus.instance.post(EventCategory.create(result.nextCategory))
            finish()
        }
        findViewById<LottieAnimationView>(R.id.lottieView)
            .let {
                setupResultAnimation(it)
            }
    }

    /**
     * Rebuilds the whole list from scratch: a 10 spacer, the subject block, and then either an
     * upload tip, or a 15 spacer, the submission block and a re-upload tip. For example, a subject
     * with text and 3 images and no submission gives Space, User, Text, MoreImage, Tip, which is 5
     * items.
     */
    private fun showHomework(result: ApiHomeworkShow) {
        items.clear()
        items.add(SpaceItem(10))
        result.detail.subject.let {
            items.add(EnjoyShowItemUser(it, true))
            // The text row is added only for non-empty content, so media-only posts start straight
            // with images or video.
            if (!it.message.content.isNullOrEmpty()) {
                items.add(EnjoyShowItemText(it))
            }
            when (EnjoyShowSubjectMessageBean.contentType(it.message)) {
                EnjoyShowSubjectMessageEnum.IMAGE -> {
                    // An IMAGE type requires non-null media. Exactly 1 image uses the single-image
                    // row, and any other count uses the grid row.
                    val size = it.message.media!!.size
                    if (1 == size) {
                        items.add(EnjoyShowItemSingleImage(it))
                    } else {
                        items.add(EnjoyShowItemMoreImage(it))
                    }
                }
                EnjoyShowSubjectMessageEnum.VIDEO -> {
                    items.add(EnjoyShowItemVideo(it))
                }
                else -> {
                    // nothing to do.
                }
            }
        }
        // A null detail means nothing has been submitted yet, so only the upload tip follows the
        // subject.
        if (result.detail.detail == null) {
            items.add(EnjoyShowTipItem("上传宝贝趣秀"))
        } else {
            items.add(SpaceItem(15))
            // The submitted post is laid out with the same rules as the subject above.
            result.detail.detail!!.let {
                items.add(EnjoyShowItemUser(it, true))
                if (!it.message.content.isNullOrEmpty()) {
                    items.add(EnjoyShowItemText(it))
                }
                when (EnjoyShowSubjectMessageBean.contentType(it.message)) {
                    EnjoyShowSubjectMessageEnum.IMAGE -> {
                        val size = it.message.media!!.size
                        if (1 == size) {
                            items.add(EnjoyShowItemSingleImage(it))
                        } else {
                            items.add(EnjoyShowItemMoreImage(it))
                        }
                    }
                    EnjoyShowSubjectMessageEnum.VIDEO -> {
                        items.add(EnjoyShowItemVideo(it))
                    }
                    else -> {
                        // nothing to do.
                    }
                }
            }
            items.add(EnjoyShowTipItem("重新上传趣秀"))
        }
        // A full notify is used because the list was cleared and refilled.
        adapter.notifyDataSetChanged()
    }

    /**
     * Registers a binder for every item class that showHomework adds. The click lambdas capture
     * this activity for navigation and playback.
     */
    private fun registerItemBinders() {
        adapter.register(EnjoyShowItemUser::class.java, (EnjoyShowUserBinder()))
        adapter.register(EnjoyShowItemText::class.java, (EnjoyShowTextBinder()))
        adapter.register(EnjoyShowItemSingleImage::class.java, EnjoyShowSingleImageBinder({
            ImageShowActivity.start(this, arrayListOf(it))
        }))
        // The grid passes all its images plus the tapped index, so the viewer opens at that
        // position.
        adapter.register(EnjoyShowItemMoreImage::class.java, EnjoyShowMoreImageBinder { images, position ->
            ImageShowActivity.start(this, images, position)
        })
        // On a video tap, the shared player is bound to this activity with mode 2 and configured
        // with the two options. It is then attached to the row's container and plays the first
        // media entry, so media must be non-null.
        adapter.register(EnjoyShowItemVideo::class.java, (EnjoyShowVideoBinder { holder, item, position ->
            VideoPlayerManager.getInstance().bindActivity(this, 2)
            VideoPlayerManager.getInstance().setOption("controller_close_enable", false)
            VideoPlayerManager.getInstance().setOption("screen_switch_enable", true)
            VideoPlayerManager.getInstance().attachView(holder.containerView)
            VideoPlayerManager.getInstance().play(item.data.message.media!![0])
        }))
        // Both tip texts open the same media picker, whose result returns through
        // onActivityResult.
        adapter.register(EnjoyShowTipItem::class.java, (EnjoyShowTipBinder {
            EnjoyShowPublishActivity.openMediaPicker(this)
        }))
        adapter.register(SpaceItem::class.java, SpaceItemBinder())
    }

    private fun loadHomework() {
        // Every request shows loading, and the result observer dismisses it.
        showLoading("", true)
        homeworkEnjoyShowViewModel.request()
    }

    private fun setupResultAnimation(resultAnimation: LottieAnimationView) { //设置并开始动画
        // isSpecial selects the alternate asset set, and otherwise the standard one is used.
        val config: AnimationConfig = if (isSpecial) {
            AnimationConfigs.alternate()
        } else {
            AnimationConfigs.standard()
        }
        resultAnimation.setAnimation(config.animation)
        resultAnimation.setImageAssetsFolder(config.imageFolder)
        // The animation loops until cancelLottieAnimation stops it from a cover button or from
        // onDestroy.
        resultAnimation.repeatCount = ValueAnimator.INFINITE
        resultAnimation.playAnimation()
    }

    private fun cancelLottieAnimation(){
        // The null check tolerates a missing lottieView, and the animation is cancelled only while
        // it is running.
        val animationView = findViewById<LottieAnimationView>(R.id.lottieView)
        if (null != animationView && animationView.isAnimating) {
            animationView.cancelAnimation()
        }
    }
}
