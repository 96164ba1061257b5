/*
 * Plays a homework's explanation audio clips on a screen with a spinning cover, playback buttons,
 * a seek bar and a clip list that slides up from the bottom. The launch extras homeworkId,
 * listened and finished are used to set up ListenExplainViewModel, whose LiveData streams drive
 * the views, while button taps go to PlayerController. After super.onCreate, onCreate binds the
 * seek bar, observes every stream, then loads the items and calls playFromStart once they arrive.
 * Play events start or cancel the cover rotation; its angle is kept in rotation so a paused spin
 * picks up from where it stopped.
 */
package com.brarenor.homework.ui.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.facebook.drawee.view.SimpleDraweeView
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.brarenor.base.helper.click
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.base.upload.ImageThumbnailSize as ImageSizeType
import com.brarenor.base.upload.ImageUrlConverter
import com.brarenor.offline.R
import com.brarenor.homework.viewmodel.HomeworkSubmitStateAndResultViewModel
import com.brarenor.homework.viewmodel.ListenExplainViewModel
import com.brarenor.homework.viewmodel.ListenEvent as PlayState
import com.brarenor.homework.viewmodel.ListenItem as VoiceItem

class ListenExplainActivity : BaseActivity() {


    companion object {

        /**
         * The extra keys set here must match the ones read in initExtras; a missing key there
         * falls back to 0 or false.
         */
        fun start(context: Context, homeworkId: Int, listened: Int, finished: Boolean) {
            val intent = Intent(context, ListenExplainActivity::class.java)
            intent.putExtra("homeworkId", homeworkId)
            intent.putExtra("listened", listened)
            intent.putExtra("finished", finished)
            context.startActivity(intent)
        }
    }

    private lateinit var listenExplainVM: ListenExplainViewModel
    private lateinit var submitData: HomeworkSubmitStateAndResultViewModel
    private var homeworkId: Int = 0
    private var listened: Int = 0
    private var finished = false

    /**
     * rotateAnimator is built on demand by setupRotation and cleared in onDestroy; rotation holds
     * the last animated angle in degrees, updated on every frame.
     */
    private var rotateAnimator: ObjectAnimator? = null
    private var rotation = 0f

    /**
     * Created with the activity; onCreate binds it to the seek bar and onDestroy releases it.
     */
    private val playerController = PlayerController()

    private val tvVoiceCount by lazy { findViewById<TextView>(R.id.tvVoiceCount) }
    private val llVoiceItem by lazy { findViewById<LinearLayout>(R.id.llVoiceItem) }
    private val sdvCover by lazy { findViewById<SimpleDraweeView>(R.id.sdvCover) }
    private val llBottom by lazy { findViewById<LinearLayout>(R.id.llBottom) }
    private val imavBack by lazy { findViewById<ImageView>(R.id.imavBack) }
    private val imavPVList by lazy { findViewById<ImageView>(R.id.imavPVList) }
    private val tvClose by lazy { findViewById<TextView>(R.id.tvClose) }
    private val imavPVPause by lazy { findViewById<ImageView>(R.id.imavPVPause) }
    private val imavPVReplay by lazy { findViewById<ImageView>(R.id.imavPVReplay) }
    private val imavPVPrev by lazy { findViewById<ImageView>(R.id.imavPVPrev) }
    private val imavPVNext by lazy { findViewById<ImageView>(R.id.imavPVNext) }
    private val rootView by lazy { findViewById<View>(R.id.rootView) }
    private val tvCurrentTime by lazy { findViewById<TextView>(R.id.tvCurrentTime) }
    private val seekBar by lazy { findViewById<SeekBar>(R.id.seekBar) }
    private val tvAllTime by lazy { findViewById<TextView>(R.id.tvAllTime) }
    private val tvVoiceName by lazy { findViewById<TextView>(R.id.tvVoiceName) }


    @SuppressLint("SetTextI18n")
    private fun renderVoiceList(list: ArrayList<VoiceItem>?) {
        tvVoiceCount.text = "共 ${list?.size} 段音频"
        // Clearing first stops repeated emissions from stacking duplicate rows.
        llVoiceItem.removeAllViews()
        list!!.forEach { item ->
            val view = LayoutInflater.from(this).inflate(R.layout.yjr_homework_item_voice, llVoiceItem, false)
            val tvVoiceName = view.findViewById<TextView>(R.id.tvVoiceName)
            val tvPlayFlag = view.findViewById<TextView>(R.id.tvPlayFlag)

            tvVoiceName.text = item.name
            if (item.isPlaying) {
                tvVoiceName.setTextColor(ContextCompat.getColor(this, R.color.yjr_pub_main_color))
                tvPlayFlag.visibility = View.VISIBLE
            } else {
                tvVoiceName.setTextColor(ContextCompat.getColor(this, R.color.yjr_pub_text_gray_333))
                // INVISIBLE rather than GONE keeps the flag's space, so playing and idle rows keep
                // the same layout.
                tvPlayFlag.visibility = View.INVISIBLE
            }
            view.setOnClickListener {
                playerController.selectItem(item.index)
            }
            llVoiceItem.addView(view)
        }
    }

    /**
     * The back button and system back both open this dialog; only the positive button finishes the
     * activity.
     */
    private fun showExitDialog() {
        AlertDialog.Builder(this)
                .setTitle("退出提示")
                .setMessage("你正在学习听讲解环节，确定离开吗？")
                .setPositiveButton("确定") { di, _ ->
                    di?.dismiss()
                    finish()
                }
                .setNegativeButton("继续") { di, _ ->
                    di?.dismiss()
                }
                .show()
    }

    private fun cancelRotation() {
        rotateAnimator?.cancel()
    }

    /**
     * The range is reset before each start so the spin continues from the saved angle. Example:
     * cancelled at 90, it animates 90 to 450, and each RESTART repeat runs that same range, which
     * looks seamless because 450 lands on 90.
     */
    private fun startRotation() {
        setupRotation()
        rotateAnimator?.setFloatValues(rotation, rotation + 360f)
        rotateAnimator?.start()
    }

    private fun setupRotation() {
        // The cover animator is only built when none exists yet
        if (rotateAnimator == null) {
            // The start and end values given here are replaced by startRotation before every
            // start.
            rotateAnimator = ObjectAnimator.ofFloat(sdvCover!!, "rotation", rotation, 360f)
                .apply {
                    // 10000 repeats of 20 seconds each, one full turn per repeat, at a constant
                    // speed.
                    repeatCount = 10000
                    repeatMode = ValueAnimator.RESTART
                    interpolator = LinearInterpolator()
                    // Keeps rotation current, so cancelling leaves the angle where the next
                    // startRotation picks it up.
                    addUpdateListener { rotation = it.animatedValue as Float }
                    duration = 20 * 1000L
                }
        }
    }

    private fun playFromStart() {
        playerController.selectItem()
    }

    private fun slideOutBottom() {
        // Returns early when the panel is already hidden, so a tap on rootView does not replay the
        // slide-out.
        if (llBottom.visibility == View.GONE) return
        QMUIViewHelper.slideOut(llBottom, 300, object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // Hidden only after the animation ends, so the panel stays visible while it slides
                // away.
                llBottom.visibility = View.GONE
            }
            override fun onAnimationStart(animation: Animation?) {}
        }, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    private fun slideInBottom() {
        QMUIViewHelper.slideIn(llBottom, 300, object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {
                // Made visible when the animation starts, so the panel can be seen while it slides
                // in.
                llBottom.visibility = View.VISIBLE
            }
        }, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    override fun getLayoutId() = R.layout.yjr_homework_act_play_voice

    override fun initExtras(savedInstanceState: Bundle?) {
        homeworkId = intent.getIntExtra("homeworkId", 0)
        listened = intent.getIntExtra("listened", 0)
        finished = intent.getBooleanExtra("finished", false)
    }

    override fun initViewModel() {
        // The view model is created and set up with the extras before the submit-state model is
        // given the homework id.
        listenExplainVM = ListenExplainViewModel.factory.create(this)
        listenExplainVM.setupExplain(homeworkId,finished,listened)
        submitData = HomeworkSubmitStateAndResultViewModel.factory.create(this)
        submitData.setCurrentIndex(homeworkId)
    }

    override fun initView() {
        addDisposable(imavBack.click { showExitDialog() })
        addDisposable(imavPVList.click { slideInBottom() })
        addDisposable(tvClose.click { slideOutBottom() })
        addDisposable(imavPVPause.click {
            playerController.pause()
        })
        addDisposable(imavPVReplay.click {
            playerController.replay()
        })
        addDisposable(imavPVPrev.click {
            playerController.playPrev()
        })
        addDisposable(imavPVNext.click {
            playerController.playNext()
        })

        // A tap anywhere on the root view closes the clip panel.
        addDisposable(rootView.click { slideOutBottom() })

        // Only finished homework shows the time labels, seek bar, replay and list buttons;
        // INVISIBLE keeps their space in the layout.
        val visibility = if (finished) View.VISIBLE else View.INVISIBLE
        tvCurrentTime.visibility = visibility
        seekBar.visibility = visibility
        tvAllTime.visibility = visibility
        imavPVReplay.visibility = visibility
        imavPVList.visibility = visibility
    }

    /**
     * Back goes through the confirmation dialog instead of finishing straight away.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // listenExplainVM is lateinit, so this needs super.onCreate to have already run
        // initViewModel; otherwise the access throws.
        playerController.bindSeekBar(seekBar,listenExplainVM)
        listenExplainVM.recordStartTime()
        listenExplainVM.pageState.observe(this, Observer {
            it?.let {
                tvVoiceName.text = it.name
                sdvCover.setImageURI(ImageUrlConverter.INSTANCE.thumbnailUrl(it.coverPath, ImageSizeType.W400_H400))
                imavPVPrev.visibility = if (it.hasPrev) View.VISIBLE else View.INVISIBLE
                imavPVNext.visibility = if (it.hasNext) View.VISIBLE else View.INVISIBLE
            }
        })
        listenExplainVM.explainDynamicData.observe(this, Observer {
            it?.let {
                // The total time and the seek bar's max come from the explain data, while the
                // current time and progress come from the listen data below.
                tvAllTime.text = it.text
                seekBar.max = it.max
            }
        })
        listenExplainVM.listenDynamicData.observe(this, Observer {
            it?.let {
                tvCurrentTime.text = it.text
                seekBar.progress = it.progress
            }
        })
        listenExplainVM.itemsState.observe(this, Observer {
            renderVoiceList(it)
        })
        listenExplainVM.listenEvent.observe(this, Observer {
            // Null events are ignored; LISTEN_END finishes without showing the exit dialog.
            if (it == null) return@Observer
            when (it) {
                PlayState.SHOW_LOADING -> showLoading("音频加载中", true)
                PlayState.HIDE_LOADING -> dismissLoading()
                PlayState.PLAY_START -> {
                    startRotation()
                    imavPVPause.setImageResource(R.drawable.yjr_homework_ic_play_voice_pause)
                }
                // Pause and end are handled the same way: the spin stops at its current angle and
                // the button shows the play icon.
                PlayState.PLAY_PAUSE,
                PlayState.PLAY_END -> {
                    cancelRotation()
                    imavPVPause.setImageResource(R.drawable.yjr_homework_ic_play_voice_play)
                }
                PlayState.LISTEN_END -> {
                    finish()
                }
            }
        })

        // This loader stays up until loadItems emits, when the observer below dismisses it.
        showLoading("", true)

        listenExplainVM.loadItems().observe(this, Observer {
            dismissLoading()
            // Playback begins from the block given to handleResource, so it never starts before
            // the items have loaded.
            handleResource(it) {
                playFromStart()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the spin, drops the animator and resets the saved angle before releasing the
        // player.
        rotateAnimator?.cancel()
        rotateAnimator = null
        rotation = 0f
        playerController.release()
    }
}
