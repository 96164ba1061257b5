/*
 * Runs a homework screen that plays a list of animations in a hosted WatchVideoFragment, tracks
 * watch time through HomeworkAnimationViewModel and can cast playback to a TV through the shared
 * CastManager. The view model feeds the activity the animation list, the play data and the submit
 * result through LiveData, while EventBus events drive casting actions and moves between items.
 * mList, mCurrentPlayPos and exitCoverFromAutoShow are shared between these observers and decide
 * what plays next and whether the result cover appears. onCreate reads mWatchAnimationViewModel
 * and dlnaManager, so onCreateInitViewModel must have run before it; otherwise the lateinit access
 * throws.
 */
package com.brarenor.learn.style.ui.animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.brarenor.base.ui.YjrBaseActivity
import com.brarenor.base.bus.EventBus
import com.brarenor.base.helper.click
import com.brarenor.base.helper.NullCheckKt
import com.brarenor.lebo.CastManager
import com.brarenor.lebo.DlnaPlayCallback
import com.brarenor.lebo.DlnaPlayData
import com.brarenor.lebo.ChooseTvActivity
import com.brarenor.learn.model.AnimationPlayPos
import com.brarenor.learn.model.SingleAnimation
import com.brarenor.offline.R
import com.brarenor.learn.style.viewmodel.HomeworkAnimationViewModel
import com.brarenor.learn.style.event.DlnaAction
import com.brarenor.learn.style.ui.video.WatchVideoFragment
import com.brarenor.learn.ui.homework.TaskEvent
import com.brarenor.model.ApiHomeworkSubmit
import com.brarenor.third.mta.PageTimeParamKeyEnum

/**
 * 作业模式-看动画
 */
class WatchVideoActivity : YjrBaseActivity() {

    companion object {
        /**
         * The homeworkId extra is read back in onCreateLoadIntentData, which falls back to 0 when
         * it is missing.
         */
        fun launch(context: Context, homeworkId: Long) {
            val intent = Intent(context, WatchVideoActivity::class.java)
            intent.putExtra("homeworkId", homeworkId)
            context.startActivity(intent)
        }
    }

    private lateinit var mWatchAnimationViewModel: HomeworkAnimationViewModel
    private var homeworkId: Long = 0
    private lateinit var watchVideoFragment: WatchVideoFragment
    private lateinit var clExitCover: View
    private lateinit var imavGreatBg: View
    private lateinit var imavResultExit: View
    private lateinit var imavResultContinue: View
    private lateinit var imavResultNext: View
    /**
     * Index into mList of the item that plays when the next item is requested, and the point where
     * playback wraps at the end of the list.
     */
    private var mCurrentPlayPos: Int = 0
    /**
     * Records who started the last submit, so the result observer and the Continue button can act
     * differently after the list has ended than after a back press.
     */
    private var exitCoverFromAutoShow: Boolean = false
    private var objectAnimator: ObjectAnimator? = null
    private val mDMCallback = DMCallback()
    /**
     * Last rotation angle reported by the animator, so a restarted spin carries on from where the
     * previous one stopped.
     */
    private var start: Float = 0f
    private val mList = ArrayList<SingleAnimation>()
    private lateinit var dlnaManager: CastManager

    private fun startAnimation(view: View) {
        // The animator is created once; later starts continue from the last rotation angle
        NullCheckKt.runIfNull(objectAnimator) {
            objectAnimator = ObjectAnimator.ofFloat(view, "rotation", start, 360f)
            objectAnimator?.repeatCount = 10000
            objectAnimator?.repeatMode = ValueAnimator.RESTART
            objectAnimator?.interpolator = LinearInterpolator()
            objectAnimator?.addUpdateListener {
                start = it.animatedValue as Float
            }
            objectAnimator?.duration = 40000
        }
        // Each start turns one full circle from the saved angle; for example, if the spin stopped
        // at 90, the new run goes from 90 to 450.
        objectAnimator?.setFloatValues(start, start + 360f)
        objectAnimator?.start()
    }

    /**
     * Shown only when a submit result arrives after a back press; Next stops the spin, posts a
     * TaskEvent for the next category and closes the screen.
     */
    private fun showExitCover(data: ApiHomeworkSubmit) {
        clExitCover.visibility = View.VISIBLE
        imavResultNext.click {
            endAnimation()
            EventBus.instance.post(TaskEvent.create(data.nextCategory))
            finish()
        }.disposeOnDestroy()
        startAnimation(imavGreatBg)
    }

    private fun submitData(fromAutoShow:Boolean) {
        exitCoverFromAutoShow = fromAutoShow
        mWatchAnimationViewModel.submitAnimationTime()
    }

    private fun dlnaExit() {
        // The fragment is told after the cast session ends, so it can take back local playback.
        dlnaManager.exit()
        watchVideoFragment.onDlnaExit()
    }

    private fun dlnaStart() {
        dlnaManager.prepare(applicationContext)
        // The boolean passed to ChooseTvActivity is true when casting starts and false when
        // switching devices; both paths first prepare the manager with the application context.
        ChooseTvActivity.start(this,true)
    }

    private fun dlnaSwitchDevice() {
        dlnaManager.prepare(applicationContext)
        ChooseTvActivity.start(this,false)
    }

    private fun endAnimation() {
        // Setting the field to null lets startAnimation build a new animator the next time it
        // runs.
        objectAnimator?.cancel()
        objectAnimator = null
    }

    override fun onCreateLoadIntentData(bundle: Bundle?) {
        homeworkId = intent.getLongExtra("homeworkId", 0)
    }

    override fun onCreateBindView() {
        watchVideoFragment = WatchVideoFragment.newInstance(true,true)
        supportFragmentManager.beginTransaction().replace(R.id.flRoot,watchVideoFragment).commit()
        clExitCover = findViewById(R.id.clExitCover)
        imavGreatBg = findViewById(R.id.imavGreatBg)
        imavResultExit = findViewById(R.id.imavResultExit)
        imavResultContinue = findViewById(R.id.imavResultContinue)
        imavResultNext = findViewById(R.id.imavResultNext)
        imavResultExit.click { finish() }.disposeOnDestroy()
        // Continue hides the cover and restarts the timer; after an automatic end of list it
        // replays from the first item, otherwise it resumes the fragment that the back press
        // paused.
        imavResultContinue.click {
            clExitCover.visibility = View.GONE
            mWatchAnimationViewModel.startTimer()
            if (exitCoverFromAutoShow){
                watchVideoFragment.play(
                    homeworkId,
                    mList[0]
                )
            }else{
                watchVideoFragment.onResume()
            }

        }.disposeOnDestroy()
    }

    override fun onCreateLayoutId(): Int = R.layout.yjr_learn_style_act_watch_video_homework

    override fun onCreateInitViewModel() {
        // Registers this screen's callback on the shared cast manager, which onDestroy removes
        // again.
        dlnaManager = CastManager
        dlnaManager.addCallback(mDMCallback)
        mWatchAnimationViewModel = HomeworkAnimationViewModel.of(this)
        mWatchAnimationViewModel.setup(homeworkId, dlnaManager)
    }

    /**
     * An inner class, so it can forward cast play data from the manager to this activity's view
     * model.
     */
    inner class DMCallback : DlnaPlayCallback {
        override fun onPlayData(dlnaPlayData: DlnaPlayData) {
            mWatchAnimationViewModel.onDlnaPlayData(dlnaPlayData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWatchAnimationViewModel.startTimer()
        // Each time the cast state reports success, the view model is synced with what the
        // fragment is playing at that moment.
        dlnaManager.stateLiveData().observe(
            this,
            Observer {
                if (it != null && it.success) {
                    mWatchAnimationViewModel.syncPlay(watchVideoFragment.currentPlayData())
                }
            }
        )
        EventBus.toObservable(DlnaAction::class.java)
            .subscribe {
                when (it) {
                    DlnaAction.START -> dlnaStart()
                    DlnaAction.SWITCH -> dlnaSwitchDevice()
                    DlnaAction.EXIT -> dlnaExit()
                    else -> {
                    }
                }
            }.disposeOnDestroy()

        EventBus.toObservable(AnimationPlayPos::class.java).subscribe { p ->
            if (p.isNext) {
                // At the last index the watch time is submitted as an automatic end and the index
                // wraps to 0; for example, with 3 items at index 2, the first item plays next.
                if (mCurrentPlayPos == mList.size - 1) {
                    // 播放到最后
                    submitData(true)
                    mCurrentPlayPos = 0
                } else {
                    mCurrentPlayPos++
                }
            } else {
                // A direct selection jumps to the given index without advancing.
                mCurrentPlayPos = p.pos
            }
            watchVideoFragment.play(
                homeworkId,
                mList[mCurrentPlayPos]
            )
        }.disposeOnDestroy()

        mWatchAnimationViewModel.getAnimationListLiveData().observe(this, Observer { dataBindObserve(it) {
            // The activity keeps its own copy for moving between items and hands the fragment a
            // separate list.
            this.mList.clear()
            this.mList.addAll(it)
            watchVideoFragment.setAnimationList(ArrayList<SingleAnimation>(it))
            watchVideoFragment.setListLoaded(true)
        }
        })
        mWatchAnimationViewModel.playData().observe(this, Observer { dataBindObserve(it){ data ->
            //等待动画列表获取成功
            if (mList.size==0) return@dataBindObserve
            Logger.log(6, "APP", "playData ${Gson().toJson(data)}", null)
            data.newAnimList.firstOrNull { wrapper -> wrapper.isPlay }?.let {
                // Play data from the view model sets the auto-advance index to the item being played.
                mCurrentPlayPos = data.newAnimList.indexOf(it)
                watchVideoFragment.play(
                    homeworkId,
                    it.normalData,
                    data.isDlnaMode,
                    it,
                    data.deviceName,
                    data.isSeek
                )
                watchVideoFragment.setLoading(false)
                watchVideoFragment.setPlaying(true)
            }
        }
        })
        // Every submit result resets the cast progress and restarts the timer, but the cover is
        // shown only when the submit came from a back press.
        mWatchAnimationViewModel.getMessageLiveData().observe(this, Observer{
            dlnaManager.setProgress(0)
            mWatchAnimationViewModel.startTimer()
            dataBindObserve(it){
                if (!exitCoverFromAutoShow){
                    showExitCover(it)
                }
            }
        })
        // Loading starts after all observers are registered, so the first list and play data reach
        // them.
        mWatchAnimationViewModel.loadAnimations(homeworkId)
    }

    override fun pageTimeStatistics(): Pair<PageTimeParamKeyEnum, String> {
        return PageTimeParamKeyEnum.ANIMATION_STUDY to "动画播放页面-作业-看动画进入"
    }

    /**
     * super is not called, so back does not close the screen; it pauses playback and submits, and
     * the screen closes only through the Exit or Next buttons on the result cover.
     */
    override fun onBackPressed() {
        watchVideoFragment.onPause()
        submitData(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        endAnimation()
        // The callback is removed here because the cast manager is shared and would otherwise keep
        // calling into this destroyed activity.
        dlnaManager.removeCallback(mDMCallback)
    }
}
