/*
 * Runs a full-screen song player whose controls, cover, lyrics and playback reporting change with
 * the LearnSongType read from the intent. readIntent, initViewModels, createContentView and
 * applyStyle fill the lateinit fields, and onCreate expects all of them to be set once
 * super.onCreate returns. onCreate then binds the seek bar and subscribes to the view model
 * streams that drive titles, lyrics, duration, progress, the playlist and play state. User play,
 * seek and loop actions go through PlayerHelper. Back presses start a PlaybackManager request
 * built from initialSongId, and the page is left through ExitDialog or the exit cover.
 */
package com.brarenor.learn.style.ui.learnsong

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import cd.StudiedPagerAdapter

import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.base.upload.QiNiuImageSize
import com.brarenor.base.duration3.DurationMode
import com.brarenor.base.widget.SongPlayingView
import com.brarenor.learn.model.ApiShare
import com.brarenor.model.ApiFavoriteBean
import com.brarenor.model.ApiHomeworkSubmit
import com.brarenor.model.ApiSongDetail
import com.brarenor.model.IndexItemTypeEnum
import com.brarenor.model.LearnSongType
import com.brarenor.third.mta.ClickParamKeyEnum

import dd.ImageLoader
import dd.ImageUrl
import dd.Flows
import dd.Nullables
import dd.ViewClickBinder

import ef.DurationInfo
import ef.LearnSongViewModel
import ef.LoopMode
import ef.PlayState
import ef.PlayerHelper
import ef.ProgressInfo
import ef.SongInfo
import ef.SongItem

import ag.IndexPlayEndViewModel
import jd.BaseActivity
import jd.ToastUtil
import re.ColorRes
import re.DrawableRes
import re.LayoutRes
import re.ResIds
import td.ExitDialog
import td.ShareDialog
import te.ActivityLearnSongBinding
import tc.FavoriteAnimator
import mf.BlurHelper
import cd.PlaybackManager
import cd.PlayRequestFactory
import wh.ClickTracker
import wh.PageSource
import yc.SongRouter
import ze.FavoriteViewModel
import ze.ShareViewModel
import uc.Resource
import x6.ViewAnimator
import zb.AnimDirection
import zb.SlideAnimator
import p0.ResourcesCompat

@Route(path = "/learn/song",
        extras = 1
)
/**
 * Registers itself with PlayerHelper through addListener in onCreate and removes itself in
 * onDestroy, so the StudiedPagerAdapter callbacks only arrive while the page is alive.
 */
class LearnSongsActivity : BaseActivity(), StudiedPagerAdapter {

    companion object Launcher {

        /**
         * Works out the page source, records it and opens the page through SongRouter rather than
         * building an intent here. The two boolean flags default to false and arrive in readIntent
         * under the extras "showHomeworkAllItemCompleteAnimation" and "homeworkDone".
         */
        fun launch(context: Context, songId: Long, learnSongType: LearnSongType, source: PageSource = PageSource.DEFAULT, showHomeworkAllItemCompleteAnimation: Boolean = false, homeworkDone: Boolean = false) {
            // Starts as the caller's source and is replaced only for the four homework types. For
            // example, HOMEWORK_LISTEN_TALK launched with PageSource.DEFAULT is tracked and routed
            // as PageSource.HOMEWORK_LISTEN_TALK, while READ keeps whatever source was passed.
            var pageSourceTemp = source
            when (learnSongType) {
                LearnSongType.READ,
                LearnSongType.LEVEL,
                LearnSongType.FAVORITE,
                LearnSongType.NOTICE ->{
                }
                LearnSongType.HOMEWORK_LEARN_SONGS ->{
                    pageSourceTemp = PageSource.HOMEWORK_LEARN_SONGS
                }
                LearnSongType.HOMEWORK_LISTEN_ANIMATIONS ->{
                    pageSourceTemp = PageSource.HOMEWORK_LISTEN_ANIMATIONS
                }
                LearnSongType.HOMEWORK_LISTEN_TALK ->{
                    pageSourceTemp = PageSource.HOMEWORK_LISTEN_TALK
                }
                LearnSongType.ALL_HOMEWORK_LISTEN_ANIMATION ->{
                    pageSourceTemp = PageSource.ALL_HOMEWORK_LISTEN_ANIMATION
                }
            }
            // The tracked value is the resolved source, so homework launches are always reported
            // under their homework source regardless of the caller's argument.
            ClickTracker.trackParam(context,"SONG_SOURCE",pageSourceTemp.paramValue())
            SongRouter.openLearnSong(songId, learnSongType, pageSourceTemp, showHomeworkAllItemCompleteAnimation, homeworkDone)
        }

    }

    private lateinit var binding: ActivityLearnSongBinding

    /**
     * The song currently shown. onSongChanged overwrites it whenever the view model emits a new
     * song, and share and favorite requests use this value.
     */
    private var songId: Long = 0

    /**
     * Fixed to the launch song in readIntent. Every PlaybackManager request uses this id, never
     * the currently shown songId, so reporting stays tied to the song the page was opened for.
     */
    private var initialSongId = 0L

    private lateinit var learnSongType: LearnSongType

    /**
     * Passed to the exit cover as showCompleteAnimation.
     */
    private var showHomeworkCompleteAnimation: Boolean = false

    /**
     * Intent value that chooses the listen limit and reporting mode in startPlaybackTimer. Calls
     * to learnSongViewModel.setHomeworkDone do not change this field.
     */
    private var homeworkDone = false

    private lateinit var learnSongViewModel: LearnSongViewModel

    private lateinit var favoriteViewModel: FavoriteViewModel

    private lateinit var shareViewModel: ShareViewModel

    private lateinit var indexEndViewModel: IndexPlayEndViewModel

    /**
     * Built lazily on the first play and reused afterwards. It is cancelled on pause or end and
     * recreated only after onDestroy clears it.
     */
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Last angle written by the animator's update listener. It lets a restarted spin continue from
     * where the cover stopped instead of jumping back to zero.
     */
    private var rotation = 0.0f
    /**
     * Set when the MV button opens WatchMVActivity. onPause and onResume act only while it is set.
     */
    private var openedMvPage = false

    private var exitDialog: ExitDialog? = null

    /**
     * Shared player wrapper. It receives the seek bar, the playback buttons and playlist taps, and
     * it is released in onDestroy.
     */
    private var playerHelper = PlayerHelper()
    /**
     * True until the first song arrives. The first cover is loaded directly, without the blur
     * transition, because there is no previous cover to animate away.
     */
    private var firstCoverLoad = true

    /**
     * Marks that onPause stopped playback, so onResume restarts it only in that case and does not
     * start audio the user had paused.
     */
    private var pausedByLifecycle = false

    /**
     * Float.MIN_VALUE marks these three values as not yet measured. animateToCover fills them
     * once, from the blur view's laid-out position, on its first run.
     */
    private var coverStartTranslation = Float.MIN_VALUE
    private var coverEndTranslation = Float.MIN_VALUE
    private var coverOriginalY = Float.MIN_VALUE

    override fun createContentView(): View {
        binding = ActivityLearnSongBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Buttons are shown, hidden or disabled by type. Every click is wrapped by ViewClickBinder and
     * handed to addDisposable.
     */
    override fun applyStyle() {
        // imageTintList exists only from API 21, so older devices keep the untinted favorite icon.
        if (Build.VERSION.SDK_INT >= 21) {
            val colorStateList = ResourcesCompat.getColorStateList(resources, ColorRes.color_icon, theme)
            binding.imavCollect.imageTintList = colorStateList
        }
        when (learnSongType) {
            LearnSongType.ALL_HOMEWORK_LISTEN_ANIMATION -> {
                binding.imavShare.visibility = View.INVISIBLE
                binding.imavCollect.visibility = View.INVISIBLE
                binding.imavBack.setImageResource(DrawableRes.f0v1_back)
            }

            LearnSongType.READ, LearnSongType.LEVEL, LearnSongType.FAVORITE, LearnSongType.NOTICE -> {
                binding.imavShare.visibility = View.VISIBLE
                binding.imavCollect.visibility = View.VISIBLE
                binding.imavBack.setImageResource(DrawableRes.f0v1_back)
            }

            // Homework modes disable the seek bar, so listening time cannot be skipped. They also
            // hide share and favorite and use a delete-style back icon.
            LearnSongType.HOMEWORK_LEARN_SONGS, LearnSongType.HOMEWORK_LISTEN_TALK, LearnSongType.HOMEWORK_LISTEN_ANIMATIONS -> {
                binding.seekBar.isEnabled = false
                binding.imavShare.visibility = View.INVISIBLE
                binding.imavCollect.visibility = View.INVISIBLE
                binding.imavBack.setImageResource(DrawableRes.f0v1_delete)
            }

            else -> {}
        }
        addDisposable(ViewClickBinder.onClick(binding.imavShare) { shareViewModel.requestShare(songId, IndexItemTypeEnum.SONG)})
        // The back icon shares handleBackPress with the system back key, so both paths behave the
        // same.
        addDisposable(ViewClickBinder.onClick(binding.imavBack) { handleBackPress()})
        addDisposable(ViewClickBinder.onClick(binding.imavPVList) { showBottomPanel()})
        addDisposable(ViewClickBinder.onClick(binding.llBottom) { hideBottomPanel()})
        addDisposable(ViewClickBinder.onClick(binding.imavPVPause) { playerHelper.togglePlay()})
        addDisposable(ViewClickBinder.onClick(binding.imavPVReplay) { playerHelper.switchLoopMode()})
        addDisposable(ViewClickBinder.onClick(binding.imavPVPrev) { playerHelper.playPrevious()})
        addDisposable(ViewClickBinder.onClick(binding.imavPVNext) { playerHelper.playNext(true)})
        // A tap anywhere on the root closes the playlist panel. hideBottomPanel returns early when
        // the panel is already GONE.
        addDisposable(ViewClickBinder.onClick(binding.rootView) { hideBottomPanel()})
        addDisposable(
            ViewClickBinder.onClick(binding.imavCollect) {
                ClickTracker.trackClick(this, ClickParamKeyEnum.SONG_CLICK, "收藏")
                favoriteViewModel.toggleFavorite(songId, IndexItemTypeEnum.SONG)
            }
        )
    }

    /**
     * The view model is loaded with the intent's song id, type and homework flag. This needs
     * readIntent to have run first, because learnSongType is lateinit and would throw if unset.
     */
    override fun initViewModels() {
        learnSongViewModel = LearnSongViewModel.create(this)
        learnSongViewModel.initData(songId, learnSongType)
        learnSongViewModel.setHomeworkDone(homeworkDone)
        favoriteViewModel = FavoriteViewModel.create(this)
        shareViewModel = ShareViewModel.create(this)
        indexEndViewModel = IndexPlayEndViewModel.create(this)
        // The end-of-play view model is started with an empty id, and song ids reach it later
        // through reportPlayTime.
        indexEndViewModel.initData("", IndexItemTypeEnum.SONG)
    }

    /**
     * Each value is taken from the intent only if it is still unset: songId when it is 0,
     * learnSongType when it is uninitialized. A repeated call therefore keeps values already in
     * place.
     */
    override fun readIntent(savedInstanceState: Bundle?) {
        if (0L == this.songId) {
            this.songId = intent.getLongExtra("songId", 0L)
        }
        // Captured after the songId check, so it holds the launch song even when songId was
        // already set.
        initialSongId = songId
        if (!::learnSongType.isInitialized) {
            // Both the !! and valueOf throw when the extra is missing or names no LearnSongType
            // constant, so launching without SongRouter fails here.
            learnSongType = LearnSongType.valueOf(intent.getStringExtra("learnSongType")!!)
        }
        val pageSourceName: String = intent.getStringExtra("pageSource")!!
        PageSource.valueOf(pageSourceName)
        this.showHomeworkCompleteAnimation = intent.getBooleanExtra("showHomeworkAllItemCompleteAnimation", false)
        this.homeworkDone = intent.getBooleanExtra("homeworkDone", false)
    }

    override fun isFullScreen(): Boolean = true

    override fun layoutResId(): Int = -1

    override fun goBack() {
        finish()
    }

    override fun getHostLifecycle(): Lifecycle {
        return lifecycle
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * After the base teardown, the listener is removed before the player is released. The spin is
     * also cancelled and cleared, so a later start would build a new animator from angle 0.
     */
    override fun onDestroy() {
        super.onDestroy()
        playerHelper.removeListener(this)
        rotateAnimator?.cancel()
        rotateAnimator = null
        rotation = 0.0f
        playerHelper.release()
        exitDialog?.dismiss()
        exitDialog = null
    }

    override fun onPause() {
        super.onPause()
        // Pauses only when leaving for the MV page while audio plays. Any other trip to the
        // background leaves playback as it is.
        if (openedMvPage && playerHelper.isPlaying()) {
            pausedByLifecycle = true
            playerHelper.togglePlay()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts audio only if onPause stopped it, then clears both flags so the next pause and
        // resume pair is ignored.
        if (openedMvPage && pausedByLifecycle) {
            playerHelper.togglePlay()
            pausedByLifecycle = false
            openedMvPage = false
        }
    }

    /**
     * The subscriptions are tied to this activity's lifecycle, so view updates stop once the page
     * is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ClickTracker.trackParam(this, "moduleType", IndexItemTypeEnum.SONG.name)
        // Lets PlayerHelper turn seek bar drags into view model calls. The bar's max and progress
        // come back through onDurationChanged and onProgressUpdated.
        playerHelper.bindSeekBar(binding.seekBar, learnSongViewModel)
        playerHelper.addListener(this)
        shareViewModel.shareResult().observe(this) { onShareClicked(it) }
        learnSongViewModel.loopMode().observe(this) { updateLoopMode(it) }
        learnSongViewModel.songInfo().observe(this) { onSongChanged(it) }
        learnSongViewModel.durationInfo().observe(this) { onDurationChanged(it) }
        learnSongViewModel.progressInfo().observe(this) { onProgressUpdated(it) }
        learnSongViewModel.songList().observe(this) { renderSongList(it) }
        learnSongViewModel.playState().observe(this) { onPlayStateChanged(it) }
        learnSongViewModel.homeworkSubmitResult().observe(this) { onHomeworkSubmit(it) }
        indexEndViewModel.playEndResult().observe(this) { onIndexPlayEnd(it) }
        learnSongViewModel.songDetailResult().observe(this) { onSongCompleted(it) }
        favoriteViewModel.favoriteResult().observe(this) { onFavoriteResult(it) }
    }

    /**
     * Null emissions are ignored, and loop modes other than SINGLE and ALL leave the icon and
     * label unchanged.
     */
    private fun updateLoopMode(type: LoopMode?) {
        type?.let {
            when (type) {
                LoopMode.SINGLE -> {
                    binding.imavPVReplay.setImageResource(DrawableRes.f0v2_loop_single)
                    binding.tvLoopMode.text = "单曲循环"
                }

                LoopMode.ALL -> {
                    binding.imavPVReplay.setImageResource(DrawableRes.f0v2_loop_all)
                    binding.tvLoopMode.text = "全部循环"
                }

                else -> {}
            }
        }
    }

    private fun onSongChanged(data: SongInfo?) {
        data?.let {
            // Must be computed before songId is overwritten on the next line. Otherwise every
            // emission would compare the song with itself and the cover animation would never run.
            val changed = songId != it.song.id
            songId = it.song.id
            binding.tvTitle.text = it.song.title
            binding.tvTitleEn.text = it.song.titleEn
            if (firstCoverLoad) {
                ImageLoader.load(binding.sdvCover, ImageUrl.withSize(it.song.image, QiNiuImageSize.W400_H400))
                firstCoverLoad = false
            } else {
                // For non-homework types, the fly-away transition runs only when the cover is
                // showing and the song really changed. Otherwise the new image is loaded in place,
                // for example while the lyrics panel hides the cover.
                when (learnSongType) {
                    LearnSongType.ALL_HOMEWORK_LISTEN_ANIMATION,
                    LearnSongType.READ,
                    LearnSongType.LEVEL,
                    LearnSongType.FAVORITE,
                    LearnSongType.NOTICE -> {
                        if (binding.flCover.visibility == View.VISIBLE && changed) {
                            binding.imavBlur.visibility = View.VISIBLE
                            // The snapshot of the old cover is taken before the new image loads,
                            // so the blur view shows the outgoing song.
                            binding.imavBlur.setImageBitmap(BlurHelper.blur(binding.flCover))
                            // Waits for the next layout pass, so animateToCover reads a laid-out y
                            // and height for the blur view.
                            binding.imavBlur.post {
                                animateToCover(it)
                            }
                        } else {
                            ImageLoader.load(binding.sdvCover, ImageUrl.withSize(it.song.image, QiNiuImageSize.W400_H400))
                        }
                    }

                    LearnSongType.HOMEWORK_LEARN_SONGS,
                    LearnSongType.HOMEWORK_LISTEN_TALK,
                    LearnSongType.HOMEWORK_LISTEN_ANIMATIONS -> {
                        ImageLoader.load(binding.sdvCover, ImageUrl.withSize(it.song.image, QiNiuImageSize.W400_H400))
                    }

                    else -> {}
                }
            }
            // An empty or null lyric shows the placeholder text and clears the lyric view.
            // Otherwise the lyric is shown and the placeholder cleared, so only one of the two
            // texts is ever visible.
            if (TextUtils.isEmpty(it.song.lyrics)) {
                binding.tvLrc.text = ""
                binding.tvNoLrcText.text = "该歌曲暂无歌词"
            } else {
                binding.tvLrc.text = it.song.lyrics
                binding.tvNoLrcText.text = ""
            }
            when (learnSongType) {
                LearnSongType.ALL_HOMEWORK_LISTEN_ANIMATION, LearnSongType.HOMEWORK_LISTEN_ANIMATIONS -> {
                    binding.imavLrcShowHide.visibility = View.INVISIBLE
                }

                LearnSongType.READ, LearnSongType.LEVEL, LearnSongType.FAVORITE, LearnSongType.NOTICE -> {
                    binding.imavLrcShowHide.visibility = View.VISIBLE
                    // Binding runs on every song emission for these types, not just once.
                    bindLyricClicks()
                }

                LearnSongType.HOMEWORK_LEARN_SONGS -> {
                    binding.imavLrcShowHide.visibility = View.VISIBLE
                    bindLyricClicks()
                    // Setting both panels invisible first makes toggleLrcPanel take its
                    // show-lyrics branch. force=true keeps it from stopping after merely closing
                    // an open playlist panel, so this mode always opens on the lyrics.
                    binding.flCover.visibility = View.INVISIBLE
                    binding.llLrc.visibility = View.INVISIBLE
                    toggleLrcPanel(true)
                }

                LearnSongType.HOMEWORK_LISTEN_TALK -> {
                    binding.imavLrcShowHide.visibility = View.INVISIBLE
                }

                else -> {}
            }

            when (learnSongType) {
                LearnSongType.ALL_HOMEWORK_LISTEN_ANIMATION, LearnSongType.HOMEWORK_LISTEN_TALK, LearnSongType.HOMEWORK_LISTEN_ANIMATIONS -> {
                    binding.imavOpenMv.visibility = View.INVISIBLE
                }

                LearnSongType.READ, LearnSongType.LEVEL, LearnSongType.FAVORITE, LearnSongType.NOTICE, LearnSongType.HOMEWORK_LEARN_SONGS -> {
                    // The MV button appears only for a non-empty mv field, which keeps the mv!!
                    // inside bindMvButton from being reached with null.
                    if (!TextUtils.isEmpty(it.song.mv)) {
                        binding.imavOpenMv.visibility = View.VISIBLE
                        bindMvButton(it.song)
                    } else {
                        binding.imavOpenMv.visibility = View.INVISIBLE
                    }
                }

                else -> {}
            }
            // The selected state follows the server's favorite flag, so the tint list from
            // applyStyle can style the icon.
            if (it.song.favorite) {
                binding.imavCollect.setImageResource(DrawableRes.f0v2_favorite_song)
                binding.imavCollect.isSelected = true
            } else {
                binding.imavCollect.setImageResource(DrawableRes.f0v2_unfavorite_song)
                binding.imavCollect.isSelected = false
            }
        }
    }

    private fun onDurationChanged(data: DurationInfo?) {
        data?.let {
            binding.tvDuration.text = it.text
            // The max is the same duration unit that onProgressUpdated writes to progress, so the
            // thumb position is progress divided by duration.
            binding.seekBar.max = it.duration
        }
    }

    private fun onProgressUpdated(data: ProgressInfo?) {
        data?.let {
            binding.tvCurrentTime.text = it.text
            binding.seekBar.progress = it.progress
        }
    }

    /**
     * Throws away and re-inflates every row on each emission, so playing markers are always
     * rebuilt from the list. A null list throws at the !!.
     */
    @SuppressLint("SetTextI18n")
    private fun renderSongList(list: ArrayList<SongItem>?) {
        binding.llSongList.removeAllViews()
        list!!.forEach {
            val item = LayoutInflater.from(this).inflate(
                    LayoutRes.item_learn_song, binding.llSongList, false)
            val title = item.findViewById<TextView>(ResIds.tv_song_title)
            val dance = item.findViewById<TextView>(ResIds.tv_song_subtitle)
            val playButton = item.findViewById<ImageView>(ResIds.imav_play)
            val songPlayingView = item.findViewById<SongPlayingView>(ResIds.song_playing_view)
            title.text = it.title
            dance.text = it.subtitle
            // The playing row shows the restarted equalizer view instead of its play button. Every
            // other row shows the button and stops its equalizer view.
            if (it.isPlaying) {
                songPlayingView.visibility = View.VISIBLE
                songPlayingView.restart()
                playButton.visibility = View.INVISIBLE
            } else {
                playButton.visibility = View.VISIBLE
                songPlayingView.visibility = View.INVISIBLE
                songPlayingView.stop()
            }
            // Row taps pass only the song id to PlayerHelper, and the highlight changes when the
            // view model emits a new list.
            item.setOnClickListener { view: View ->  onSongItemClick(it,view) }
            binding.llSongList.addView(item)
        }
    }

    /**
     * PLAY_PAUSE and PLAY_END both stop the spin and show the play icon, keeping the angle for the
     * next PLAY_START. LISTEN_END starts the listen-end flow in loadSongPlayback with play=true.
     */
    private fun onPlayStateChanged(state: PlayState?) {
        state?.let {
            when (it) {
                PlayState.SHOW_LOADING -> showLoading("音频加载中")
                PlayState.HIDE_LOADING -> hideLoading()
                PlayState.PLAY_START -> {
                    startRotationPlayback()
                    binding.imavPVPause.setImageResource(DrawableRes.f0v2_pause)
                }

                PlayState.PLAY_PAUSE -> {
                    cancelRotation()
                    binding.imavPVPause.setImageResource(DrawableRes.f0v2_play)
                }

                PlayState.PLAY_END -> {
                    cancelRotation()
                    binding.imavPVPause.setImageResource(DrawableRes.f0v2_play)
                }

                PlayState.LISTEN_END -> loadSongPlayback(true)
            }
        }
    }

    /**
     * The submit action is paired with the view model's submitted flag through Flows.ifFalse.
     */
    private fun onHomeworkSubmit(listenAndTalkResult: Resource<ApiHomeworkSubmit>) {
        handleResource(listenAndTalkResult) { data ->
            Flows.ifFalse(learnSongViewModel.isHomeworkSubmitted(), SubmitHomeworkAction(this, data))
        }
    }

    private fun onIndexPlayEnd(res: Resource<Unit>) {
        showExitDialog()
    }

    /**
     * Loading is hidden, the player reset and the play timer restarted for every result. Only
     * resetPlayer is left to handleResource.
     */
    private fun onSongCompleted(res: Resource<ApiSongDetail>) {
        hideLoading()
        playerHelper.reset()
        startPlaybackTimer()
        handleResource(res) {
            resetPlayer()
        }
    }

    private fun onFavoriteResult(res: Resource<ApiFavoriteBean>) {
        handleResource(res) { favoriteResult ->
            if (favoriteResult.favorite) {
                ToastUtil.show(this, "收藏成功")
                FavoriteAnimator.playFavorite(binding.imavCollect)
            } else {
                ToastUtil.show(this, "取消收藏成功")
                FavoriteAnimator.playUnfavorite(binding.imavCollect)
            }
            // Passes the new state back to the view model, so later song emissions carry the
            // updated favorite flag.
            learnSongViewModel.updateFavorite(favoriteResult.favorite)
        }
    }

    private fun onShareClicked(resource: Resource<ApiShare>) {
        handleResource(resource) {
            ShareDialog(this@LearnSongsActivity, it.url, it.title,
                    it.subtitle, ClickParamKeyEnum.SONG_CLICK).show()
        }
    }

    private fun onSongItemClick(e: SongItem, view: View) {
        playerHelper.playSong(e.id)
    }

    private fun startRotateAnimation() {
        Nullables.ifNull(rotateAnimator) {
            // Animates from the stored angle up to 360. Each update writes the angle back into
            // rotation, so a cancel leaves the exact stop angle behind.
            rotateAnimator = ObjectAnimator.ofFloat(binding.sdvCover, "rotation", rotation, 360f).apply {
                // 10000 repeats of a 40-second turn, with a linear interpolator so the spin speed
                // stays constant.
                repeatCount = 10000
                repeatMode = ValueAnimator.RESTART
                interpolator = LinearInterpolator()
                addUpdateListener {
                    rotation = it.animatedValue as Float
                }
                duration = 40000L
            }
        }
    }

    private fun startRotationPlayback() {
        startRotateAnimation()
        // Shifts the range to start at the current angle. For example, a pause at 90 degrees
        // resumes as 90 to 450, so the cover never snaps back to 0.
        rotateAnimator?.setFloatValues(rotation, rotation + 360f)
        rotateAnimator?.start()
    }

    private fun cancelRotation() {
        rotateAnimator?.cancel()
    }

    private fun hideBottomPanel() {
        if (binding.llBottom.visibility == View.GONE) {
            return
        }
        // The panel becomes GONE only when the 300 ms slide finishes, so it stays visible while
        // moving down.
        SlideAnimator.slideOut(binding.llBottom, 300, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                binding.llBottom.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }, true, AnimDirection.TOP_TO_BOTTOM)
    }

    private fun showBottomPanel() {
        // The panel is made VISIBLE as the upward slide starts, so it can be seen while moving in.
        SlideAnimator.slideIn(binding.llBottom, 300, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                binding.llBottom.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}
        }, true, AnimDirection.BOTTOM_TO_TOP)
    }

    // Fly the blurred snapshot of the old cover away, then fade in the new cover
    private fun animateToCover(data: SongInfo) {
        // Measures the path once. For example, with the blur view at y=120 and 400 tall, the end
        // translation is -(120+400) = -520, which carries it fully above the top edge.
        val first = coverStartTranslation == Float.MIN_VALUE
        if (first) {
            coverStartTranslation = 0f
            coverEndTranslation = -(binding.imavBlur.y + binding.imavBlur.height)
            coverOriginalY = binding.imavBlur.y
        }
        // The blur view scales and moves up while fading from 1 to 0.4, then flCover fades in from
        // 0 to 1. flCover is hidden at the start and gets the new image when the first step stops.
        ViewAnimator.animate(binding.imavBlur)
                .scale(1f, 0.6f, 0.7f).duration(300)
                .onStart { hideCoverAfterAnimation() }.onStop { showCoverAfterAnimation(data) }
                .andAnimate(binding.imavBlur).translationY(coverStartTranslation, coverEndTranslation).alpha(1f, 0.4f)
                .thenAnimate(binding.flCover).alpha(0f, 1f).duration(300).onStop { resetCoverAfterAnimation() }.start()
    }

    private fun hideCoverAfterAnimation() {
        binding.flCover.visibility = View.INVISIBLE
    }

    /**
     * The new image loads only here, after the old snapshot has moved away, so the two covers
     * never show together.
     */
    private fun showCoverAfterAnimation(data: SongInfo) {
        binding.flCover.visibility = View.VISIBLE
        ImageLoader.load(binding.sdvCover, ImageUrl.withSize(data.song.image, QiNiuImageSize.W400_H400))
    }

    /**
     * Puts the blur view back to its measured position, full scale and full alpha, then removes it
     * from layout, so the next transition starts from the same place.
     */
    private fun resetCoverAfterAnimation() {
        binding.imavBlur.y = coverOriginalY
        binding.imavBlur.scaleY = 1.0f
        binding.imavBlur.scaleX = 1.0f
        binding.imavBlur.alpha = 1.0f
        binding.imavBlur.visibility = View.GONE
    }

    private fun resetPlayer() {
        playerHelper.play()
    }

    /**
     * Starts the timed reporting session for the launch song. It is called after each completed
     * song and again when an exit prompt is cancelled.
     */
    private fun startPlaybackTimer() {
        when (learnSongType) {
            LearnSongType.ALL_HOMEWORK_LISTEN_ANIMATION,
            LearnSongType.READ,
            LearnSongType.LEVEL,
            LearnSongType.FAVORITE,
            LearnSongType.NOTICE -> {
                // Non-homework types report play time on progress and on completion, capped at
                // 60000.
                val playParams = PlayRequestFactory.song(initialSongId)
                PlaybackManager.trackPlay(
                    activity = this,
                    playParams = playParams,
                    startAction = { },
                    progressListener = {
                        indexEndViewModel.reportPlayTime(it, false)
                    },
                    completionAction = {
                        indexEndViewModel.reportPlayTime(it, false)
                    },
                    maxDuration = 60000L

                )
            }

            LearnSongType.HOMEWORK_LEARN_SONGS,
            LearnSongType.HOMEWORK_LISTEN_TALK,
            LearnSongType.HOMEWORK_LISTEN_ANIMATIONS -> {
                val playParams = PlayRequestFactory.learnSong(initialSongId, learnSongType)
                // Before homework is done, the cap comes from the view model and durations are
                // merged. Afterwards, the cap is 60000 and CALLBACK mode is used.
                var maxTimeCount = if (!homeworkDone) learnSongViewModel.maxListenDuration() else 60000L
                val durationMode = if (!homeworkDone) DurationMode.MERGE else DurationMode.CALLBACK
                // Progress always reports listen time and sets the view model's homework flag.
                // Completion does so only when the intent said homework was already done.
                PlaybackManager.trackPlayWithMode(
                    activity = this,
                    playParams = playParams,
                    startAction = {},
                    progressListener = {
                        learnSongViewModel.reportListenTime(true, it, false)
                        learnSongViewModel.setHomeworkDone(true)
                    },
                    completionAction = {
                        if (homeworkDone) {
                            learnSongViewModel.reportListenTime(true, it, false)
                            learnSongViewModel.setHomeworkDone(true)
                        }
                    },
                    durationMode = durationMode,
                    maxDuration = maxTimeCount
                )
            }
        }
    }

    /**
     * Called with play=true from LISTEN_END and with false from playSongVideo. The play flag and
     * isListenFinished feed the Flows checks that pair ShowLearnSongDialog and
     * PlaybackCheckLauncher, and the fallback block replays the launch song's learn request with
     * UpdateProgressHandler.
     */
    private fun loadSongPlayback(play: Boolean) {
        Flows.ifFalse(Flows.ifTrue(play) {
            Flows.ifFalse(Flows.ifTrue(
                learnSongViewModel.isListenFinished(),
                ShowLearnSongDialog(this)
            ), PlaybackCheckLauncher(this))
        }) {
            PlaybackManager.play(
                playParams = PlayRequestFactory.learnSong(
                    initialSongId,
                    learnSongType
                ),
                listener = UpdateProgressHandler(this)
            )
        }
    }

    /**
     * All four targets call toggleLrcPanel without force, so a tap while the playlist panel is
     * open only closes that panel.
     */
    private fun bindLyricClicks() {
        addDisposable(
            ViewClickBinder.onClick(binding.imavLrcShowHide) {
                ClickTracker.trackClick(this, ClickParamKeyEnum.SONG_CLICK, "歌词")
                toggleLrcPanel(false)
            }
        )
        addDisposable(
            ViewClickBinder.onClick(binding.sdvCover) {
                ClickTracker.trackClick(this, ClickParamKeyEnum.SONG_CLICK, "封面")
                toggleLrcPanel(false)
            }
        )
        addDisposable(
            ViewClickBinder.onClick(binding.tvNoLrcText) {
                toggleLrcPanel(false)
            }
        )
        addDisposable(
            ViewClickBinder.onClick(binding.tvLrc) {
                toggleLrcPanel(false)
            }
        )
    }

    private fun bindMvButton(b: ApiSongDetail) {
        addDisposable(
            ViewClickBinder.onClick(binding.imavOpenMv) {
                ClickTracker.trackClick(this, ClickParamKeyEnum.SONG_CLICK, "MV")
                // Set before launching so onPause, which runs as the MV page opens, knows to pause
                // the audio.
                openedMvPage = true
                WatchMVActivity.launch(this@LearnSongsActivity, b.titleEn, b.mv!!)
            }
        )
    }

    /**
     * 显示退出弹窗
     */
    private fun showExitDialog() {
        // One dialog instance is reused. The button actions are reattached on every show and
        // capture the current state.
        Nullables.ifNull(exitDialog) {
            exitDialog = ExitDialog(this)
        }
        exitDialog?.show()
        // Cancel restarts the reporting session and toggles the player to resume. Exit finishes
        // the page.
        exitDialog?.setButtonActions(
            onExitButtonClicked = {
                finish()
            },
            onCancelButtonClicked = {
                exitDialog?.dismiss()
                startPlaybackTimer()
                playerHelper.togglePlay()
            }
        )
    }

    /**
     * Same choices as the exit dialog, but shown as an in-page cover. Cancel hides the cover view
     * passed to the action, rather than dismissing a dialog.
     */
    private fun showExitCover(apiResult: ApiHomeworkSubmit) {
        binding.exitCover.visibility = View.VISIBLE
        binding.exitCover.configure(
            showCompleteAnimation = showHomeworkCompleteAnimation,
            isListenAndTalkActivity = true,
            exitContentAction = { finish() },
            cancelAction = {
                it.visibility = View.GONE
                startPlaybackTimer()
                playerHelper.togglePlay()
            },
            nextCategoryActionHandler = NextCategoryExitHandler(
                apiResult,
                this
            )
        )
    }

    // With the bottom panel open, only closes it unless force is set
    private fun toggleLrcPanel(force: Boolean = false) {
        // When force is set and the panel was open, it still slides away while the lyric toggle
        // below runs.
        if (binding.llBottom.visibility == View.VISIBLE) {
            hideBottomPanel()
            if (!force) {
                return
            }
        }
        // Switches between the cover mode (title and cover shown) and the lyrics mode (lyrics
        // shown), updating the toggle icon. The blur view is hidden in both modes so a stale
        // snapshot never covers them.
        if (binding.llLrc.visibility == View.VISIBLE) {
            binding.imavLrcShowHide.setImageResource(DrawableRes.f0v1_not_show_lrc)
            binding.tvTitle.visibility = View.VISIBLE
            binding.flCover.visibility = View.VISIBLE
            binding.imavBlur.visibility = View.INVISIBLE
            binding.llLrc.visibility = View.INVISIBLE
        } else {
            binding.imavLrcShowHide.setImageResource(DrawableRes.f0v1_show_lrc)
            binding.tvTitle.visibility = View.INVISIBLE
            binding.flCover.visibility = View.INVISIBLE
            binding.imavBlur.visibility = View.INVISIBLE
            binding.llLrc.visibility = View.VISIBLE
        }
    }

    /**
     * Neither branch finishes the page. The page is closed later from the exit dialog or the exit
     * cover.
     */
    private fun handleBackPress() {
        when (learnSongType) {
            LearnSongType.ALL_HOMEWORK_LISTEN_ANIMATION, LearnSongType.READ, LearnSongType.LEVEL, LearnSongType.FAVORITE, LearnSongType.NOTICE -> {
                playSongAudio()
            }

            LearnSongType.HOMEWORK_LEARN_SONGS, LearnSongType.HOMEWORK_LISTEN_TALK, LearnSongType.HOMEWORK_LISTEN_ANIMATIONS -> {
                playSongVideo()
            }

            else -> {}
        }
    }

    /**
     * Pauses local playback first, then starts the launch song's request. Its result goes to
     * indexEndViewModel with the final flag true, unlike the progress reports, which pass false.
     */
    private fun playSongAudio() {
        if (playerHelper.isPlaying()) {
            playerHelper.togglePlay()
        }
        PlaybackManager.play(
            playParams = PlayRequestFactory.song(initialSongId)
        ) {
            indexEndViewModel.reportPlayTime(it, true)
        }
    }

    /**
     * Pauses local playback first. The learn request starts immediately, skipping the playing
     * check, with a TimeLimitDialogLauncher listener, and isListenFinished decides between that
     * request and loadSongPlayback(false).
     */
    private fun playSongVideo() {
        if (playerHelper.isPlaying()) {
            playerHelper.togglePlay()
        }
        Flows.ifTrue(Flows.ifFalse(learnSongViewModel.isListenFinished()) {
            PlaybackManager.play(
                playParams = PlayRequestFactory.learnSong(
                    initialSongId,
                    learnSongType
                ),
                immediately = true,
                needCheckPlaying = false,
                listener = TimeLimitDialogLauncher(this, this)
            )
        }) {
            loadSongPlayback(false)
        }

    }
}
