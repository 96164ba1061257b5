/*
 * Shows one dubbing item's detail page, with a video fragment on top, a list of the item's header,
 * recent dubbers and ranked works, and a start-dubbing button. On a resume with an empty list, it
 * shows a loading dialog and starts a resource download through GoDubbingViewModel. It then
 * listens on RxBus for DubbingResDownloadDone, which hands pendingDownloadAction to
 * DubbingDownloadManager.prepare; that action later hides the dialog and notifies the fragment. A
 * detail result triggers loadIndex, whose result rebuilds the shared items list and sets the
 * video. Favorite and like results patch list beans in place, and orientation changes swap between
 * two lazily built ConstraintSets.
 */
package com.brarenor.learn.ui.dubbing

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.learn.model.ApiShare
import com.brarenor.learn.model.ApiWorksGreat
import com.brarenor.learn.model.DBIndexAdapterLatelyUserListBean
import com.brarenor.learn.model.DubbingActTitleBean
import com.brarenor.learn.model.DubbingDetailBean
import com.brarenor.learn.model.DubbingIndexBean
import com.brarenor.learn.model.DubbingIndexUserBean
import com.brarenor.learn.model.DubbingResDownloadDone
import com.brarenor.learn.ui.work.ChildWorkActivity2
import com.brarenor.learn.ui.work.DubbingWorkActivity
import com.brarenor.learn.ui.work.WorksType
import com.brarenor.model.ApiFavoriteBean
import com.brarenor.model.IndexItemTypeEnum
import com.brarenor.third.mta.ClickParamKeyEnum

import clicks.ViewClickBinder
import dubbingres.DubbingDownloadManager
import dubbingres.DubbingResCache
import dubbingview.ActTitleBinder
import dubbingview.DubbingPlayVideoFragment
import dubbingview.DubbingUserBinder
import dubbingview.IndexItemBinder
import dubbingview.LatelyUserBinder
import dubbingview.VideoPlayParams

import java.lang.ref.WeakReference

import databinding.ActivityDubbingInfoBinding
import tracking.PageSource
import tracking.ClickTracker
import godubbing.GoDubbingViewModel
import learnviewmodel.DubbingViewModel
import learnviewmodel.WorksViewModel
import multitype.Items
import multitype.MultiTypeAdapter
import transition.TransitionHelper
import screen.ScreenUtil
import commonviewmodel.FavoriteViewModel
import commonviewmodel.ShareViewModel
import res.ColorRes
import res.ResIds
import spacer.SpaceItem
import spacer.SpaceItemBinder
import base.BaseActivity
import base.ToastUtil
import router.ArouterProvider
import eventbus.RxBus
import rx.Disposable
import share.ShareDialog
import data.Resource

/**
 * The route path is the same string start() builds, so start() navigates to this activity.
 */
@Route(path = "/learnFree/dubbing", extras = 1)
class DubbingInfoActivity : BaseActivity() {

    companion object {
        /**
         * Records the source label under "DUBBING_SOURCE" before navigating, and passes the enum's
         * name so parseIntentExtras can rebuild it with valueOf.
         */
        fun start(
                context: Context,
                dubbingId: Long,
                source: PageSource
        ) {
            ClickTracker.putParam(context, "DUBBING_SOURCE", source.label)
            ArouterProvider
                .instance()
                .build("/learnFree/dubbing")
                .withLong("dubbingId", dubbingId)
                .withString("pageSource", source.name)
                .navigation()
        }
    }

    /* Hides the loading dialog and notifies the video fragment without holding the activity strongly */
    class ActivityWeakRunnable(act: DubbingInfoActivity) : Runnable {

        /**
         * Held weakly so the runnable, kept in pendingDownloadAction and posted to the UI thread,
         * does not keep a finished activity reachable.
         */
        private val activityRef = WeakReference(act)

        /**
         * Each get() is checked on its own, so if the activity is collected between them only the
         * first step runs.
         */
        override fun run() {
            activityRef.get()?.hideLoading()
            activityRef.get()?.let { it.dubbingPlayVideoFragment.onResDownloaded() }
        }
    }

    private lateinit var vb: ActivityDubbingInfoBinding

    /**
     * Stays 0 when the extra is absent, and is passed as-is to setup and loadIndex.
     */
    private var dubbingId = 0L

    private lateinit var mDubbingViewModel: DubbingViewModel
    private lateinit var mShareViewModel: ShareViewModel
    private lateinit var mFavoriteViewModel: FavoriteViewModel
    private lateinit var mWorksViewModel: WorksViewModel

    private lateinit var mGoDubbingViewModel: GoDubbingViewModel

    private lateinit var dubbingPlayVideoFragment: DubbingPlayVideoFragment

    /**
     * Both sets are null until the first orientation change, when updateConstraintSets fills them.
     */
    private var portraitConstraints: ConstraintSet? = null

    private var landscapeConstraints: ConstraintSet? = null


    /**
     * Subscription to download-done events, replaced on each onResume that reaches the download
     * step and disposed in onPause.
     */
    private var resultDisposable: Disposable? = null

    /**
     * Action handed to DubbingDownloadManager.prepare; while it is null, onDownloadDone returns
     * early.
     */
    private var pendingDownloadAction: (() -> Unit)? = null

    private val adapter = MultiTypeAdapter()
    /**
     * The adapter holds this same list, and after applyIndex index 0 is the DubbingIndexBean that
     * onFavoriteResult reads.
     */
    private val items = Items()

    /**
     * Adapter position of the last liked user row, read back when the like result arrives.
     */
    private var selectedPosition: Int = 0

    private var pageSource: PageSource? = null


    /**
     * When present, the name must match a PageSource constant, because valueOf throws otherwise.
     */
    override fun parseIntentExtras(savedInstanceState: Bundle?) {
        dubbingId = intent.getLongExtra("dubbingId", 0L)
        if (intent.hasExtra("pageSource")) {
            val name = intent.getStringExtra("pageSource")!!
            pageSource = PageSource.valueOf(name)
        }
    }

    override fun inflateContentView(): View {
        vb = ActivityDubbingInfoBinding.inflate(layoutInflater)
        return vb.root
    }

    override fun initView() {
        // Later callers (applyIndex, ActivityWeakRunnable) use this field, so it must be set
        // before any result arrives.
        dubbingPlayVideoFragment = DubbingPlayVideoFragment.newInstance()
        supportFragmentManager
                .beginTransaction()
                .replace(ResIds.flVideo, dubbingPlayVideoFragment)
                .commit()
        vb.recyclerView.layoutManager = LinearLayoutManager(this)
        vb.recyclerView.adapter = adapter
        // Items are mutated in place, and only a following notifyDataSetChanged makes the list
        // show them.
        adapter.items = items
        // Header callbacks: the first toggles favorite (tracked), the second loads share data;
        // both results return through the observers set in onCreate.
        adapter.register(DubbingIndexBean::class.java, IndexItemBinder(
                {
                    ClickTracker.trackClick(this, ClickParamKeyEnum.DUBBING_INFO_CLICK, "收藏")
                    mFavoriteViewModel.toggleFavorite(dubbingId, IndexItemTypeEnum.DUBBING)
                },
                {
                    mShareViewModel.loadShare(dubbingId, IndexItemTypeEnum.DUBBING)
                }
        ))

        adapter.register(DBIndexAdapterLatelyUserListBean::class.java, LatelyUserBinder())
        adapter.register(DubbingActTitleBean::class.java, ActTitleBinder())
        adapter.register(SpaceItem::class.java, SpaceItemBinder())
        // Row callbacks are like, open ranked work, and open the user's works; like stores the
        // position so onWorksGreatResult can find the row again.
        adapter.register(DubbingIndexUserBean::class.java, DubbingUserBinder(
                { position, item ->
                    ClickTracker.trackClick(this, ClickParamKeyEnum.DUBBING_INFO_CLICK, "点赞用户配音")
                    this@DubbingInfoActivity.selectedPosition = position
                    mWorksViewModel.toggleGreat(item.id, WorksType.DUBBING)
                },
                { _, item ->
                    ClickTracker.trackClick(this, ClickParamKeyEnum.DUBBING_INFO_CLICK, "查看排行榜配音")
                    DubbingWorkActivity.start(this, item.id, DubbingSource.DUBBING_LEADING)
                },
                { _, item ->
                    ClickTracker.trackClick(this, ClickParamKeyEnum.DUBBING_INFO_CLICK, "查看用户信息")
                    ChildWorkActivity2.start(this, item.childrenId)
                }
        ))
        // The returned disposable is registered through addDisposable.
        ViewClickBinder.bindClick(vb.btnStartDub) {
            ClickTracker.trackClick(this, ClickParamKeyEnum.DUBBING_INFO_CLICK, "开始配音")
            GoDubbingActivity.start(this, DubbingSource.INDEX, dubbingId)
        }.also { addDisposable(it) }
    }


    override fun initViewModel() {
        mDubbingViewModel = DubbingViewModel.create(this)
        mShareViewModel = ShareViewModel.create(this)
        mFavoriteViewModel = FavoriteViewModel.create(this)
        mWorksViewModel = WorksViewModel.create(this)
        // setup uses dubbingId, so parseIntentExtras must already have run.
        mGoDubbingViewModel = GoDubbingViewModel.create(this).apply {
            setup(dubbingId, 0L, DubbingSource.INDEX)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ClickTracker.putParam(this, "moduleType", IndexItemTypeEnum.DUBBING.name)
        // The view models are lateinit, so they must be assigned before these observe calls or an
        // UninitializedPropertyAccessException is thrown.
        mDubbingViewModel.indexData().observe(this) {
            applyIndexResult(this, it)
        }
        mShareViewModel.shareData().observe(this) {
            onShareResult(this, it)
        }
        mFavoriteViewModel.favoriteData().observe(this) {
            onFavoriteResult(this, it)
        }
        mWorksViewModel.greatData().observe(this) {
            onWorksGreatResult(this, it)
        }
        // The detail result starts the data chain: its block calls requestDubbing, which loads the
        // index.
        mGoDubbingViewModel.detailData().observe(this) {
            onDetailResult(this, it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Once the list has content, a resume skips download and resubscription, e.g. after
        // returning from GoDubbingActivity.
        if (items.isNotEmpty())
            return
        showLoading("下载&处理...", false)
        mGoDubbingViewModel.downloadRes()

        // Disposing first leaves a single listener, so one event triggers one prepare.
        resultDisposable?.dispose()
        if (pendingDownloadAction == null)
            // Created only once and kept across resumes until onDestroy clears it.
            pendingDownloadAction = { runOnUiThread(ActivityWeakRunnable(this)) }
        resultDisposable = RxBus.toObservable(DubbingResDownloadDone::class.java)
                .subscribe {
                    onDownloadDone(this, it)
                }
    }


    override fun onPause() {
        super.onPause()
        // A download finishing while paused is not handled here; the next onResume resubscribes if
        // the list is still empty.
        resultDisposable?.dispose()
        hideLoading()
    }

    override fun onDestroy() {
        DubbingResCache.clear()
        // With the action cleared, a late event is ignored by onDownloadDone.
        pendingDownloadAction = null
        DubbingDownloadManager.release()
        super.onDestroy()
    }


    /* Leaves landscape first before closing the page */
    override fun onBackPressed() {
        // Checks only the requested orientation, so landscape reached without a request falls
        // through to closing.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            super.onBackPressed()
        }
    }

    private fun requestDubbing() {
        mDubbingViewModel.loadIndex(dubbingId)
    }


    override fun getTitleBarHeight(): Int {
        return -1
    }

    // Builds the portrait and landscape constraint sets once
    private fun updateConstraintSets() {
        // Both sets clone the layout's current constraints, and only the landscape one is changed
        // afterward.
        if (landscapeConstraints == null || portraitConstraints == null) {
            landscapeConstraints = ConstraintSet()
            landscapeConstraints?.clone(vb.constraintLayout)


            portraitConstraints = ConstraintSet()
            portraitConstraints?.clone(vb.constraintLayout)

            val screenH = ScreenUtil.screenHeight(this)
            val screenW = ScreenUtil.screenWidth(this)

            // The ratio is screen width over height at the time of the call, e.g. 2340 by 1080
            // gives "1,2.1666667".
            landscapeConstraints?.setDimensionRatio(
                    ResIds.flVideo, "1,${screenW.toFloat() / screenH}")

            landscapeConstraints?.setVisibility(ResIds.recyclerView, View.INVISIBLE)
            landscapeConstraints?.setVisibility(ResIds.btnStartDub, View.INVISIBLE)
            landscapeConstraints?.setVisibility(ResIds.titleBar, View.INVISIBLE)
        }
    }


    /* Switches the layout between full-screen landscape and portrait */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both branches build the sets first, so either orientation coming first works;
        // animateLayout precedes applyTo so the switch is animated.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateConstraintSets()
            TransitionHelper.animateLayout(vb.constraintLayout)
            landscapeConstraints?.applyTo(vb.constraintLayout)
            ScreenUtil.enterFullScreen(this)

        } else {
            updateConstraintSets()
            TransitionHelper.animateLayout(vb.constraintLayout)
            portraitConstraints?.applyTo(vb.constraintLayout)
            ScreenUtil.exitFullScreen(this)
        }
    }


    /**
     * Rebuilds from scratch with the header at index 0, adding each section only for a non-null,
     * non-empty list. With recent dubbers present, the first ranked row sits at position 9;
     * without them it sits at 3.
     */
    private fun applyIndex(bean: DubbingIndexBean) {
        items.clear()
        items.add(bean)
        if (bean.news != null && bean.news?.size != 0) {
            items.add(SpaceItem(10))
            items.add(DubbingActTitleBean("最近配音"))
            items.add(SpaceItem(10))
            items.add(DBIndexAdapterLatelyUserListBean(bean.news!!))
            items.add(SpaceItem(20))
            items.add(SpaceItem(0, ColorRes.divider, 0.5F))
        }

        if (bean.hots != null && bean.hots?.size != 0) {
            items.add(SpaceItem(10))
            items.add(DubbingActTitleBean("排行榜"))
            // hotNum is written onto each bean as a 1-based rank, e.g. three works get 1, 2, 3.
            bean.hots!!.forEachIndexed { index, item ->
                item.hotNum = index + 1
                items.add(item)
            }
        }
        adapter.notifyDataSetChanged()
        // The video is set after the list is rebuilt, passing both the remote and the local video
        // of the bean.
        dubbingPlayVideoFragment.setVideo(
                VideoPlayParams(
                        bean.video,
                        bean.localVideo,
                        true,
                        false,
                        null
                )
        )
    }

    private fun applyIndexResult(
            act: DubbingInfoActivity,
            result: Resource<DubbingIndexBean>
    ) {
        act.handleResult(result) {
            act.applyIndex(it)
        }
    }

    private fun onShareResult(
            act: DubbingInfoActivity,
            result: Resource<ApiShare>
    ) {
        act.handleResult(result) {
            // Opens a share dialog built from the loaded URL, title and subtitle, tagged with the
            // same click key.
            val dialog = ShareDialog(
                    act,
                    it.url,
                    it.title,
                    it.subtitle,
                    ClickParamKeyEnum.DUBBING_INFO_CLICK)
            dialog.show()
        }
    }

    private fun onFavoriteResult(
            act: DubbingInfoActivity,
            result: Resource<ApiFavoriteBean>
    ) {
        act.handleResult(result) {
            // The safe cast returns without changes when the first item is not the header bean.
            val bean = act.items[0] as? DubbingIndexBean ?: return@handleResult
            // The toast follows the favorite state returned by the server, not the direction of
            // the click.
            if (it.favorite) {
                ToastUtil.show(act, "收藏成功")
            } else {
                ToastUtil.show(act, "取消收藏成功")
            }
            // The flag is updated, and the list refreshed, only when userData is non-null.
            bean.userData?.let { userData ->
                userData.favorite = it.favorite
                act.adapter.notifyDataSetChanged()
            }
        }
    }

    private fun onWorksGreatResult(
            act: DubbingInfoActivity,
            result: Resource<ApiWorksGreat>
    ) {
        act.handleResult(result) {
            // Uses the position stored by the like callback; the cast drops the result if that row
            // is no longer a user row.
            val bean = act.items[act.selectedPosition] as? DubbingIndexUserBean
                    ?: return@handleResult
            bean.great = it.great
            bean.countGreat = it.countGreat
            act.adapter.notifyDataSetChanged()
        }
    }

    private fun onDetailResult(
        act: DubbingInfoActivity,
        result : Resource<DubbingDetailBean>
    ){
        act.handleResult(result) {
            act.requestDubbing()
        }
    }

    private fun onDownloadDone(
            act: DubbingInfoActivity,
            event: DubbingResDownloadDone
    ) {
        // Without a pending action (before the first onResume or after onDestroy), the event is
        // ignored.
        val downloadAction = act.pendingDownloadAction ?: return
        // The bean passed to prepare is the detail the GoDubbingViewModel currently holds.
        val bean = act.mGoDubbingViewModel.currentDetail()
        DubbingDownloadManager.prepare(act, bean, downloadAction)
    }
}
