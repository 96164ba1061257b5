/*
 * Plays a song's audio tracks with a rotating cover, optional lyrics panel, playlist drawer,
 * favorite, share and MV buttons. launch records a source stat and routes with songId and the type
 * name; initWithBundle restores both from saved state or the intent, and initViewModel hands them
 * to LearnSongsViewModel. onCreate attaches AudioPlayController to the seek bar and view model,
 * binds the audio service, then observes LiveData streams that drive the UI: play events start or
 * stop the cover rotation, and song data rebuilds titles, lyrics controls and the MV button.
 * Lyrics are toggled by swapping two ConstraintSet snapshots of rootView, and onPause/onResume
 * pause and resume audio around a visit to the MV screen.
 */
package com.brarenor.learn.style.ui.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.transition.TransitionManager
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.brarenor.analytics.HomeworkPageName
import com.brarenor.analytics.StatHelper
import com.brarenor.base.helper.DebouncedClickKt.debounceClicks
import com.brarenor.base.helper.ViewClickKt.onViewClick
import com.brarenor.base.helper.NullCheckKt.runIfNull
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.ActivityExtKt.showWarningToast
import com.brarenor.base.upload.ImageThumbnailSize
import com.brarenor.base.upload.ImageUrlConverter
import com.brarenor.base.widget.ShareDialog
import com.brarenor.learn.model.ApiSongDetail
import com.brarenor.learn.model.IndexItemTypeEnum
import com.brarenor.learn.model.LearnSongType
import com.brarenor.offline.R
import com.brarenor.learn.style.service.PlayAudioService
import com.brarenor.learn.style.viewmodel.AudioPlayController
import com.brarenor.learn.style.viewmodel.FavoriteViewModel
import com.brarenor.learn.style.viewmodel.LearnSongsViewModel
import com.brarenor.learn.style.viewmodel.LoopMode
import com.brarenor.learn.style.viewmodel.PlayEvent
import com.brarenor.learn.style.viewmodel.PlayListItem
import com.brarenor.learn.style.viewmodel.ShareViewModel
import com.brarenor.learn.style.ui.learnsong.WatchMVActivity

/**
 * Style 学歌独立展示界面
 */
class LearnSongsActivity : BaseActivity() {

  /**
   * Entry point used by other screens; the source stat is recorded before navigation, so it is
   * counted even if the route fails to open.
   */
  companion object {
    /**
     * @param context 当前页面context
     * @param songId 歌曲id
     * @param learnSongType 学歌入口
     * @param source 来源页面
     */
    fun launch(context: Context, songId: Long, learnSongType: LearnSongType,
               source: HomeworkPageName = HomeworkPageName.DEFAULT) {
      // Only LEVEL, FAVORITE and READ report the caller's source; the preview and homework types
      // report their own fixed label whatever source is passed, and any other type, such as
      // NOTICE, reports nothing.
      when (learnSongType) {
        LearnSongType.LEVEL,
        LearnSongType.FAVORITE,
        LearnSongType.READ -> {
          StatHelper.INSTANCE.trackEvent(context, "SONG_SOURCE", source.label)
        }
        LearnSongType.PREVIEW_LISTEN_SONGS -> {
          StatHelper.INSTANCE.trackEvent(context, "SONG_SOURCE", HomeworkPageName.PREVIEW_LISTEN_SONGS.label)
        }
        LearnSongType.PREVIEW_LISTEN_ANIMATIONS -> {
          StatHelper.INSTANCE.trackEvent(context, "SONG_SOURCE", HomeworkPageName.PREVIEW_LISTEN_ANIMATIONS.label)
        }
        LearnSongType.HOMEWORK_LISTEN_TALK -> {
          StatHelper.INSTANCE.trackEvent(context, "SONG_SOURCE", HomeworkPageName.HOMEWORK_LISTEN_TALK.label)
        }
        LearnSongType.HOMEWORK_LEARN_SONGS -> {
          StatHelper.INSTANCE.trackEvent(context, "SONG_SOURCE", HomeworkPageName.HOMEWORK_LEARN_SONGS.label)
        }
        else -> {}
      }
      // The type travels as its enum name and is read back with LearnSongType.valueOf in
      // initWithBundle, so renaming an enum constant breaks saved or queued launches.
      ARouter.getInstance().build("/learnStyle/song")
          .withLong("songId", songId)
          .withString("learnSongType", learnSongType.name)
          .navigation()
    }
  }

  /**
   * Zero means "not yet known": initWithBundle falls back to the intent only while it is 0, and
   * currentSongData later overwrites it with the song actually shown.
   */
  private var songId = 0L
  /**
   * Set in initWithBundle; initView, initViewModel and onSaveInstanceState read it, so any access
   * before initWithBundle throws.
   */
  private lateinit var learnSongType: LearnSongType

  //--------------------------------viewmodel-----------------------------------------------------
  /** 主 ViewModel */
  private lateinit var mLearnSongVM: LearnSongsViewModel
  /** 收藏 ViewModel */
  private lateinit var mFavoriteViewModel: FavoriteViewModel
  /** 分享 viewModel */
  private lateinit var mShareViewModel: ShareViewModel

  //--------------------------------封面旋转动画control-------------------------------------------
  //旋转动画
  private var rotateAnimator: ObjectAnimator? = null
  //旋转动画的度数
  private var rotationAngle = 0f
  //是否继续播放
  private var resumePlayPending = false
  //是否去看MV
  private var watchingMv = false

  /**
   * Single controller shared by the playback buttons, playlist rows, view model observers and the
   * pause/resume logic for MV viewing.
   */
  private val playerController = AudioPlayController()

  //歌词abc 播放列表缩放方案
  private var lrcVisibleConstraints: ConstraintSet? = null
  /**
   * Both sets are snapshots of rootView taken when first built, so their content depends on the
   * layout's state at that moment; the visible set restores cover and titles, the hidden set swaps
   * them for the lyrics scroll view.
   */
  private var lrcHiddenConstraints: ConstraintSet? = null


  /**
   * 绑定打开MV 的按钮
   */
  private fun bindMvButton(data: ApiSongDetail) {
    // watchingMv is set before opening the MV page so the following onPause knows to pause audio;
    // the caller only binds this when the song's mv is non-empty.
    addDisposable(onViewClick(findViewById(R.id.imavOpenMv)) {
      watchingMv = true
      //点击mv button 打开新页面
      WatchMVActivity.startActivity(this, data.titleEn, data.mv!!)
    })
  }

  /**
   * Rebuilds the whole playlist on every emission: all rows are removed and re-inflated, and each
   * row's click plays its item.pos.
   */
  @SuppressLint("SetTextI18n")
  private fun refreshPlayList(voiceList: ArrayList<PlayListItem>?) {
    //更新音频数量
    findViewById<TextView>(R.id.tvVoiceCount).text = "共 ${voiceList?.size} 段音频"
    //清空子view
    findViewById<LinearLayout>(R.id.llVoiceItem).removeAllViews()
    //渲染数据
    voiceList!!.forEach { item ->
      val voiceItemView = LayoutInflater.from(this).inflate(R.layout.yjr_learn_style_item_voice,
          findViewById<LinearLayout>(R.id.llVoiceItem), false)
      val tvVoiceName = voiceItemView.findViewById<TextView>(R.id.tvVoiceName)
      val tvPlayFlag = voiceItemView.findViewById<TextView>(R.id.tvPlayFlag)
      tvVoiceName.text = item.title
      // The playing item gets the highlight colour and speaker mark; the others use INVISIBLE
      // rather than GONE so the flag keeps its space and names stay aligned.
      if (item.isPlay()) {
        //选中颜色,显示小喇叭图标
        tvVoiceName.setTextColor(ContextCompat.getColor(this, R.color.yjr_pub_main_highlight))
        tvPlayFlag.visibility = View.VISIBLE
      } else {
        //颜色，隐藏图标
        tvVoiceName.setTextColor(ContextCompat.getColor(this, R.color.yjr_pub_text_gray_333))
        tvPlayFlag.visibility = View.INVISIBLE
      }
      //播放列表点击事件
      voiceItemView.setOnClickListener {
        //开启播放
        playerController.playIndex(item.pos)
      }
      //添加至界面
      findViewById<LinearLayout>(R.id.llVoiceItem).addView(voiceItemView)
    }
  }

  /**
   * 歌词ABC显示事件
   */
  private fun toggleLrcPanel(toggleAfterClose: Boolean = false) {
    //关闭底部播放列表
    val bottomPanelVisible = findViewById<RelativeLayout>(R.id.llBottom).visibility == View.VISIBLE
    // An open playlist is closed first; by default the tap ends there, so one tap closes the list
    // and a second toggles lyrics, while toggleAfterClose=true continues to the toggle.
    if (bottomPanelVisible) {
      closeVoiceList()
      if (!toggleAfterClose) {
        return
      }
    }

    // Animates the constraint change that applyTo makes below.
    TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.rootView))
    // The current visibility of svLrc picks the target: if lyrics show, the visible snapshot
    // brings the cover back; otherwise the hidden snapshot hides titles, backgrounds and cover and
    // shows lyrics.
    if (findViewById<ScrollView>(R.id.svLrc).visibility == View.VISIBLE) {
      //歌词区域显示了,隐藏掉
      findViewById<ImageView>(R.id.imavLrcShowHide).setImageResource(R.drawable.yjr_learn_style_ic_play_lrc_show)
      lrcVisibleConstraints?.applyTo(findViewById<ConstraintLayout>(R.id.rootView))
    } else {
      //歌词区域隐藏了，显示出来
      findViewById<ImageView>(R.id.imavLrcShowHide).setImageResource(R.drawable.yjr_learn_style_ic_play_lrc_hide)
      // 隐藏专辑封面；隐藏图标；显示歌词
      runIfNull(lrcHiddenConstraints) {
        lrcHiddenConstraints = ConstraintSet().apply {
          clone(findViewById<ConstraintLayout>(R.id.rootView))
          setVisibility(R.id.tvCnTitle, ConstraintSet.INVISIBLE)
          setVisibility(R.id.vBg1, ConstraintSet.INVISIBLE)
          setVisibility(R.id.vBg2, ConstraintSet.INVISIBLE)
          setVisibility(R.id.sdvCover, ConstraintSet.INVISIBLE)
          setVisibility(R.id.svLrc, ConstraintSet.VISIBLE)
        }
      }
      // Uses the set built here or by disposeAll, whichever ran first.
      lrcHiddenConstraints?.applyTo(findViewById<ConstraintLayout>(R.id.rootView))
    }
  }

  /**
   * 初始化歌词显示、隐藏两种约束方案
   */
  private fun disposeAll() {
    // Called from currentSongData before any toggle, so the visible snapshot records the layout
    // with the cover shown; if it ran after a toggle it would record the lyrics-shown state
    // instead.
    runIfNull(lrcVisibleConstraints) {
      lrcVisibleConstraints = ConstraintSet().apply {
        clone(findViewById<ConstraintLayout>(R.id.rootView))
      }
    }

    runIfNull(lrcHiddenConstraints) {
      lrcHiddenConstraints = ConstraintSet().apply {
        clone(findViewById<ConstraintLayout>(R.id.rootView))
        //隐藏专辑封面；隐藏图标；显示歌词
        setVisibility(R.id.tvCnTitle, ConstraintSet.INVISIBLE)
        setVisibility(R.id.vBg1, ConstraintSet.INVISIBLE)
        setVisibility(R.id.vBg2, ConstraintSet.INVISIBLE)
        setVisibility(R.id.sdvCover, ConstraintSet.INVISIBLE)
        setVisibility(R.id.svLrc, ConstraintSet.VISIBLE)
      }
    }
  }

  /**
   * Shared by the back button and onBackPressed: "确定" finishes the activity, "继续" only dismisses
   * and stays.
   */
  private fun showExitDialog() {
    AlertDialog.Builder(this).run {
      setTitle("退出提示")
      setMessage("你正在学习，确定离开吗？")
      setPositiveButton("确定") { p0, _ ->
        p0?.dismiss()
        //触发返回事件
        finish()
      }
      setNegativeButton("继续") { p0, _ -> p0?.dismiss() }
      show()
    }
  }

  /**
   * 取消旋转动画
   */
  private fun cancelRotation() {
    // cancel leaves rotationAngle at the last animated value, so the next startRotation resumes
    // from there.
    rotateAnimator?.cancel()
  }

  /**
   * 开始旋转动画
   */
  private fun startRotation() {
    // The animator is reused; only its value range changes. Example: paused at 90°, the range
    // becomes 90→450, one full turn that starts where the cover stopped, with no jump back to 0.
    createRotationAnimator()
    rotateAnimator?.run {
      setFloatValues(rotationAngle, 360f + rotationAngle)
      start()
    }
  }

  /**
   * 创建旋转动画
   */
  private fun createRotationAnimator() {
    // Built once per activity lifetime; onDestroy clears it. The initial range here is replaced by
    // startRotation's setFloatValues before every start.
    runIfNull(rotateAnimator) {
      rotateAnimator = ObjectAnimator.ofFloat(findViewById<SimpleDraweeView>(R.id.sdvCover)!!,
          "rotation", rotationAngle, 360f)
      rotateAnimator?.run {
        repeatCount = 10000
        repeatMode = ValueAnimator.RESTART
        interpolator = LinearInterpolator()
        // Recording each frame's angle is what lets a pause followed by startRotation continue
        // smoothly.
        addUpdateListener {
          rotationAngle = it.animatedValue as Float
        }
        // One full revolution every 40 seconds, repeated up to 10000 times, with a linear
        // interpolator for constant speed.
        duration = 40 * 1000L
      }
    }
  }

    /**
     * 重置播放控制器
     */
  private fun resetPlayerController(){
    // Runs after a successful song-detail load, with the controller's default playIndex arguments.
    playerController.playIndex()
  }

  /**
   * 关闭播放列表
   */
  private fun closeVoiceList() {
    // Already hidden: nothing to animate.
    if (findViewById<RelativeLayout>(R.id.llBottom).visibility == View.GONE) {
      return
    }
    QMUIViewHelper.slideOut(findViewById<RelativeLayout>(R.id.llBottom), 300, object : Animation.AnimationListener {
      override fun onAnimationEnd(animation: Animation?) {
        // GONE is set only after the 300 ms slide-out, so during the animation toggleLrcPanel
        // still sees the panel as visible.
        findViewById<RelativeLayout>(R.id.llBottom).visibility = View.GONE
      }

      override fun onAnimationRepeat(animation: Animation?) {}

      override fun onAnimationStart(animation: Animation?) {}
    }, true, QMUIDirection.TOP_TO_BOTTOM)
  }

  /**
   * 显示播放列表
   */
  private fun showVoiceList() {
    // The panel is made VISIBLE at animation start so the 300 ms slide-in is drawn; there is no
    // guard, so tapping while it is open replays the slide.
    QMUIViewHelper.slideIn(findViewById<RelativeLayout>(R.id.llBottom), 300, object : Animation.AnimationListener {
      override fun onAnimationEnd(animation: Animation?) {}

      override fun onAnimationRepeat(animation: Animation?) {}

      override fun onAnimationStart(animation: Animation?) {
        findViewById<RelativeLayout>(R.id.llBottom).visibility = View.VISIBLE
      }
    }, true, QMUIDirection.BOTTOM_TO_TOP)
  }
  //=====================================生命周期==================================================


  override fun initWithBundle(bundle: Bundle?) {
    // Saved state wins over the intent, so a recreated activity keeps the song that was playing
    // rather than the one first launched.
    bundle?.let{
      songId = it.getLong("songId", 0)
      // An empty stored type is skipped, leaving the intent fallback below.
      if (!TextUtils.isEmpty(it.getString("learnSongType", ""))) {
        val type = it.getString("learnSongType", "")
        learnSongType = LearnSongType.valueOf(type)
      }
    }
    // Zero means the bundle was absent or had no id.
    if (0L == songId) {
      songId = intent.getLongExtra("songId", 0L)
    }
    // If neither source set the type, the intent extra must hold a valid enum name; a missing or
    // unknown name throws here.
    if (!::learnSongType.isInitialized) {
      val type = intent.getStringExtra("learnSongType")
      learnSongType = LearnSongType.valueOf(type!!)
    }
  }

  /**
   * Needs songId and learnSongType from initWithBundle to be set already, since they are passed
   * straight to setSongSource.
   */
  override fun initViewModel() {
    mLearnSongVM = LearnSongsViewModel.Companion.create(this)
    mLearnSongVM.setSongSource(songId, learnSongType)
    mFavoriteViewModel = FavoriteViewModel.of(this)
    mShareViewModel = ShareViewModel.of(this)
  }

  override fun getLayoutId(): Int = R.layout.yjr_learn_style_act_learn_songs

  /**
   * Homework and preview entries hide share and favorite and show a close icon; course and
   * favorite entries show both with a back arrow.
   */
  override fun initView() {
    when (learnSongType) {
      LearnSongType.HOMEWORK_LEARN_SONGS,LearnSongType.HOMEWORK_LISTEN_TALK,
      LearnSongType.PREVIEW_LISTEN_ANIMATIONS,LearnSongType.PREVIEW_LISTEN_SONGS -> {
        // 学歌预习、听说作业
        findViewById<ImageView>(R.id.imavShare).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.imavCollect).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.imavBack)
            .setImageResource(R.drawable.yjr_pub_ic_close)
      }
      LearnSongType.LEVEL, LearnSongType.FAVORITE, LearnSongType.NOTICE,
      LearnSongType.READ -> {
        // 单元课程、分类课程、我的收藏
        findViewById<ImageView>(R.id.imavShare).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imavCollect).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imavBack)
            .setImageResource(R.drawable.yjr_pub_ic_title_back)
      }
    }

    addDisposable(onViewClick(findViewById(R.id.imavShare)) {
      //获取分享数据
      mShareViewModel.requestShare(songId, IndexItemTypeEnum.SONG)
    })
    addDisposable(onViewClick(findViewById(R.id.imavBack)) {
      //处理退出事件
      showExitDialog()
    })

    addDisposable(onViewClick(findViewById(R.id.imavPVList)) {
      //显示播放列表
      showVoiceList()
    })

    addDisposable(onViewClick(findViewById(R.id.tvClose)) {
      //关闭播放列表
      closeVoiceList()
    })

    addDisposable(onViewClick(findViewById<ImageView>(R.id.imavPVPause)) {
      //开始暂停
      playerController.togglePlayback()
    })

    addDisposable(onViewClick(findViewById<ImageView>(R.id.imavPVReplay)) {
      //切换循环方式
      playerController.toggleCirculation()
    })

    addDisposable(onViewClick(findViewById<ImageView>(R.id.imavPVPrev)) {
      //播放上一个
      playerController.playPrevious()
    })

    addDisposable(onViewClick(findViewById<ImageView>(R.id.imavPVNext)) {
      //播放下一个
      playerController.skipTrack(true)
    })

    // Tapping anywhere on the root also dismisses the playlist drawer.
    addDisposable(onViewClick(findViewById(R.id.rootView)) {
      //关闭播放列表
      closeVoiceList()
    })

    addDisposable(onViewClick(findViewById(R.id.imavCollect)) {
      //收藏
      mFavoriteViewModel.loadFavorite(songId, IndexItemTypeEnum.SONG)
    })
  }

  /**
   * Back always asks for confirmation instead of finishing directly.
   */
  override fun onBackPressed() {
    showExitDialog()
  }

  /**
   * mLearnSongVM is read right after super.onCreate, so it must already be assigned by then or the
   * lateinit access throws.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    StatHelper.INSTANCE.trackEvent(this, "moduleType", IndexItemTypeEnum.SONG.name)
    //初始化播放控制器
    playerController.attach(findViewById<SeekBar>(R.id.seekBar), mLearnSongVM)
    //绑定service
    playerController.bindService(this)
    //记录开始听的时间
    mLearnSongVM.markStartTime()
    //处理分享事件
    mShareViewModel.shareLiveData.observe(this, Observer {
      handleResult(it) { result ->
        //分享信息
        ShareDialog(this@LearnSongsActivity, result.url, result.title, result.subtitle).show()
      }
    })
    //回调循环类型切换事件
    mLearnSongVM.playModeData.observe(this, Observer {
      // Mirrors the loop mode set by toggleCirculation into the button icon and label.
      when (it) {
        //循环播放
        LoopMode.ALL -> {
          findViewById<ImageView>(R.id.imavPVReplay)
              .setImageResource(R.drawable.yjr_learn_style_ic_play_voice_xunhuan_play)
          findViewById<TextView>(R.id.tvPVReplay)
              .text = "全部循环"
        }
        //单曲循环
        LoopMode.SINGLE -> {
          findViewById<ImageView>(R.id.imavPVReplay)
              .setImageResource(R.drawable.yjr_learn_style_ic_play_voice_single_play)
          findViewById<TextView>(R.id.tvPVReplay)
              .text = "单曲循环"
        }
      }
    })
    //播放歌曲
    mLearnSongVM.currentSongData.observe(this, Observer {
      // songId follows the song on screen, so share, favorite and saved state use the current song
      // instead of the launch id.
      it?.run {
        songId = it.song.id
        //绘制title
        findViewById<TextView>(R.id.tvCnTitle).text = it.song.title
        findViewById<TextView>(R.id.tvEnTitle).text = it.song.titleEn
        //绘制专辑封面
        findViewById<SimpleDraweeView>(R.id.sdvCover).setImageURI(
            ImageUrlConverter.INSTANCE.thumbnailUrl(it.song.image, ImageThumbnailSize.W400_H400))
        // No lyrics: the ABC toggle is hidden and no lyrics snapshots are built.
        if (TextUtils.isEmpty(it.song.lyrics)) {
          //隐藏abc图标
          findViewById<ImageView>(R.id.imavLrcShowHide).visibility = View.INVISIBLE
        } else {
          //初始化歌词约束方案
          disposeAll()
          // Each emission adds fresh debounced click subscriptions for the toggle and cover, which
          // differ by entry type.
          when (learnSongType) {
            // pv系列或者学歌列表
            LearnSongType.LEVEL, LearnSongType.NOTICE,
            LearnSongType.FAVORITE,
            LearnSongType.READ,
            LearnSongType.PREVIEW_LISTEN_ANIMATIONS,
            LearnSongType.HOMEWORK_LISTEN_TALK -> {
              //显示abc图标
              findViewById<ImageView>(R.id.imavLrcShowHide).visibility = View.VISIBLE
              // 绘制歌词
              findViewById<TextView>(R.id.tvLrc).text = it.song.lyrics
              //点击歌词ABC
              addDisposable(debounceClicks(findViewById<ImageView>(R.id.imavLrcShowHide)) {
                //切换歌词显示
                toggleLrcPanel()
              })
              // 点击封面
              addDisposable(debounceClicks(findViewById<SimpleDraweeView>(R.id.sdvCover)) {
                //切换歌词显示
                toggleLrcPanel()
              })
            }
            // 学歌作业
            LearnSongType.HOMEWORK_LEARN_SONGS -> {
              // 显示歌词lrc button
              findViewById<ImageView>(R.id.imavLrcShowHide).visibility = View.VISIBLE
              // 绘制歌词
              findViewById<TextView>(R.id.tvLrc).text = it.song.lyrics
              // 点击歌词ABC, 点击封面
              addDisposable(debounceClicks(findViewById<ImageView>(R.id.imavLrcShowHide)) {
                // Homework songs open with lyrics shown: svLrc is forced INVISIBLE below, so
                // toggleLrcPanel(true) applies the hidden-cover snapshot, even if the playlist was
                // open.
                toggleLrcPanel()
              })
              addDisposable(debounceClicks(findViewById<SimpleDraweeView>(R.id.sdvCover)) {
                toggleLrcPanel()
              })
              // 隐藏滚动歌词
              findViewById<ScrollView>(R.id.svLrc).visibility = View.INVISIBLE
              //切换歌词
              toggleLrcPanel(true)
            }
            // 听歌预习歌曲
            LearnSongType.PREVIEW_LISTEN_SONGS -> {
              // 绘制歌词
              findViewById<TextView>(R.id.tvLrc).text = ""
              // Listen-to-songs preview shows no lyrics: the text is cleared, the toggle hidden,
              // and taps on toggle or cover do nothing in this branch.
              findViewById<ImageView>(R.id.imavLrcShowHide).visibility = View.INVISIBLE
              addDisposable(debounceClicks(findViewById<ImageView>(R.id.imavLrcShowHide)) {
                // do nothing
              })
              addDisposable(debounceClicks(findViewById<SimpleDraweeView>(R.id.sdvCover)) {
                // do nothing
              })
            }
            else -> {

            }
          }
        }
        // The MV button shows only when the song has an MV and the entry isn't the listen-to-songs
        // preview.
        if (!TextUtils.isEmpty(it.song.mv) && learnSongType != LearnSongType.PREVIEW_LISTEN_SONGS) {
          findViewById<ImageView>(R.id.imavOpenMv).visibility = View.VISIBLE
          bindMvButton(it.song)
        } else {
          findViewById<ImageView>(R.id.imavOpenMv).visibility = View.INVISIBLE
        }
        //绘制收藏图片
        if (it.song.favorite) {
          //收藏状态
          findViewById<ImageView>(R.id.imavCollect)
              .setImageResource(R.drawable.yjr_pub_ic_title_collect_2)
        } else {
          //未收藏状态
          findViewById<ImageView>(R.id.imavCollect)
              .setImageResource(R.drawable.yjr_pub_ic_title_collect_1)
        }
      }
    })
    //更新SeeBar,时间
    mLearnSongVM.playbackUi.observe(this, Observer {
      // Total duration and seek bar length; progress updates arrive separately through
      // playbackStatus.
      it?.run {
        //绘制总时间
        findViewById<TextView>(R.id.tvAllTime).text = it.allTime
        //控制进度条总长度
        findViewById<SeekBar>(R.id.seekBar).max = it.seekBarMax
      }
    })
    //同步时间，seebar
    mLearnSongVM.playbackStatus.observe(this, Observer {
      // Called repeatedly during playback to move the current time and seek position.
      it?.run {
        findViewById<TextView>(R.id.tvCurrentTime).text = it.currentTime
        findViewById<SeekBar>(R.id.seekBar).progress = it.seekBarProgress
      }
    })
    //回调播放列表数据，渲染播放列表
    mLearnSongVM.songListData.observe(this, Observer(this::refreshPlayList))
    //获取播放事件
    mLearnSongVM.stateData.observe(this, Observer {
      // Play events drive the loading dialog, the cover rotation and the play/pause icon.
      it?.run {
        when (it) {
          //加载音频开始
          PlayEvent.SHOW_LOADING -> {
            showLoading("音频加载中", true)
          }
          //加载音频结束
          PlayEvent.HIDE_LOADING -> {
            dismissLoading()
          }
          // Rotation resumes from the last saved angle.
          PlayEvent.PLAY_START -> {
            //封面开始旋转，播放按钮切换为暂停按钮
            startRotation()
            findViewById<ImageView>(R.id.imavPVPause)
                .setImageResource(R.drawable.yjr_learn_style_ic_play_voice_pause)
          }
          // Pause and end both stop rotation but keep the angle for the next start.
          PlayEvent.PLAY_PAUSE, PlayEvent.PLAY_END -> {
            cancelRotation()
            findViewById<ImageView>(R.id.imavPVPause)
                .setImageResource(R.drawable.yjr_learn_style_ic_play_voice_play)
          }
          else -> {

          }
        }

      }
    })
    //获取播放状态
    mLearnSongVM.messageData.observe(this, Observer { })
    //获取专辑数据
    mLearnSongVM.songDetailData.observe(this, Observer {
      //关闭加载框
      dismissLoading()
      // startPlayback runs for every detail result, success or not; only a successful result
      // resets the controller.
      playerController.startPlayback()
      handleResult(it) {
        //重置播放控制器
        resetPlayerController()
      }
    })

    //监听收藏数据
    mFavoriteViewModel.favoriteLiveData.observe(this, Observer {
      // After the toast, the new favorite state goes back to the view model, and the favorite icon
      // is then redrawn through currentSongData.
      handleResult(it) { result ->
        //提示信息
        if (result.favorite) {
          //收藏提醒
          showWarningToast(this,"收藏成功")
        } else {
          //取消收藏提醒
          showWarningToast(this,"取消收藏成功")
        }
        //同步收藏按钮
        mLearnSongVM.setFavorite2(result.favorite)
      }
    })
  }

  /**
   * Stops the audio service and resets the rotation state so nothing keeps running or animating
   * after the screen is gone.
   */
  override fun onDestroy() {
    super.onDestroy()
    //停止服务
    stopService(Intent(this, PlayAudioService::class.java))
    //关闭旋转动画
    rotateAnimator?.cancel()
    rotateAnimator = null
    rotationAngle = 0f
    //clear 进度条时间
    playerController.finishTracking()
  }

  /**
   * The new intent is not read, so songId and learnSongType keep their current values.
   */
  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)

  }

  /**
   * Pauses only when leaving for the MV page while audio is playing, and records that so onResume
   * can restart it.
   */
  override fun onPause() {
    super.onPause()
    if (watchingMv && playerController.isPlaying()) {
      resumePlayPending = true
      playerController.togglePlayback()
    }
  }

  /**
   * Restarts audio only if onPause paused it for the MV.
   */
  override fun onResume() {
    super.onResume()
    if (watchingMv && resumePlayPending) {
      playerController.togglePlayback()
      resumePlayPending = false
      watchingMv = false
    }
    // Cleared on every resume so a later ordinary pause, such as pressing home, isn't treated as
    // an MV visit.
    watchingMv = false
  }

  /**
   * Keys match those initWithBundle reads first, so a recreated screen restores the current song
   * and entry type.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putLong("songId", songId)
    outState.putString("learnSongType", learnSongType.name)
  }


}
