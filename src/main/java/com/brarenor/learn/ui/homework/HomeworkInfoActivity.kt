/*
 * Shows one homework: a header with its image, title, publish date, star progress and, for the
 * "HOMEWORK" type, a finished-user count, above a three-column grid of task tiles. The homework id
 * arrives as the "homeworkId" extra, and `onResume` sends it to the view model to refresh. The
 * observer added in `onCreate` passes each result to `bindHomeworkIndex`, which refills
 * `itemDecoration`, the same list the adapter shows. Tile clicks and `TaskEvent` bus events both
 * end in `handleTaskClick`, which logs the click, may ask for a permission, and opens the screen
 * for that task type or the result screen. `unCompleteCount` and `title` are set while binding or
 * on events, and `handleTaskClick` reads them.
 */
package com.brarenor.learn.ui.homework

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.brarenor.base.upload.QiNiuImageSize
import com.brarenor.model.HomeWorkTask
import com.brarenor.model.HomeWorkTaskType
import com.brarenor.model.HomeworkIndex
import com.brarenor.model.HomeworkInfo
import com.brarenor.learn.model.LearnSongType
import com.brarenor.learn.model.StudyPictureBookType
import com.brarenor.learn.style.ui.activity.LearnPictureBookActivity
import com.brarenor.learn.style.ui.animation.WatchVideoActivity
import com.brarenor.learn.style.ui.playgame.PlayGameActivity
import com.brarenor.learn.style.ui.activity.LearnSongsActivity
import com.brarenor.learn.ui.dubbing.GoDubbingActivity
import com.brarenor.learn.ui.dubbing.PageSource
import com.brarenor.learn.ui.lovepass.LovePassActivity
import com.brarenor.learn.ui.homeworkresult.HomeworkResultActivity
import com.brarenor.learn.style.ui.classtime.ClassTimeActivity
import com.brarenor.enjoyshow.ui.homework.HomeworkEnjoyShowActivity
import com.brarenor.third.mta.ClickParamKeyEnum
import com.brarenor.base.helper.load
import com.brarenor.base.helper.click
import com.brarenor.base.bus.EventBus as RxBus
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.ToastUtil
import com.brarenor.base.ui.handleResource
import com.brarenor.base.ui.runDelayed
import com.brarenor.base.storage.PreferenceStore
import com.brarenor.offline.R
import com.tbruyelle.rxpermissions2.RxPermissions
import org.joda.time.DateTime
import com.brarenor.base.item.HeightDividerBean as SpaceItem
import com.brarenor.base.item.HeightDividerAdapter as SpaceItemBinder
import com.brarenor.learn.databinding.ActivityHomeworkInfoBinding
import com.brarenor.base.data.ArchData as Resource
import com.brarenor.analytics.ClickTracker
import me.drakeet.multitype.Items as ItemAdapter
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The path must match the string used by `start`, since that call builds its route from the same
 * text.
 */
@Route(
    path = "/learnHomework/info",
    extras = 1
)
class HomeworkInfoActivity : BaseActivity() {

    /**
     * Assigned in `createContentView`; every other view access goes through it.
     */
    private lateinit var viewBinding: ActivityHomeworkInfoBinding

    companion object {
        /**
         * The value passed as `childId` travels under the "homeworkId" key, which `initExtras`
         * reads back into the field `childId`.
         */
        fun start(childId: Long, source: View? = null) {
            ARouter.getInstance().build("/learnHomework/info").withLong("homeworkId", childId).navigation(source?.context)
        }

        /** Opens the homework [homeworkId] (the course id) with the extra the route carries. */
        fun launch(context: Context, homeworkId: Long) {
            // Skips the router but uses the same extra key, so `initExtras` reads both entry paths
            // the same way.
            context.startActivity(Intent(context, HomeworkInfoActivity::class.java).putExtra("homeworkId", homeworkId))
        }
    }

    /**
     * Its item list is set in `initView` to `itemDecoration`, so refilling that list changes what
     * it shows.
     */
    private val adapter = MultiTypeAdapter()
    private lateinit var mHomeworkInfoViewModel: HomeworkInfoViewModel
    /**
     * The single list behind the grid: `bindHomeworkIndex` replaces its contents and `getSpanSize`
     * reads it by position.
     */
    private val itemDecoration = ItemAdapter()

    /**
     * The homework id from the extra, 0 when absent; it is passed to `refresh` and to every screen
     * a task opens.
     */
    private var childId = 0L

    //未完成的任务数
    private var unCompleteCount = 0

    //标题
    private var title = ""

    /**
     * Builds the view binding that the rest of the class depends on.
     */
    override fun createContentView(): View {
        viewBinding = ActivityHomeworkInfoBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // `mHomeworkInfoViewModel` is lateinit and read a few lines below, so `initViewModel` must
        // have assigned it before the observe call.
        super.onCreate(savedInstanceState)
        // The subscription joins the activity's disposables; each bus event is handled like a tile
        // click.
        addDisposable(RxBus.toObservable(TaskEvent::class.java).subscribe {
            onHomeworkEvent(it)
        })
        // Tied to this activity's lifecycle; every emission rebinds the whole header and grid.
        mHomeworkInfoViewModel.homeworkIndex.observe(this) {
            bindHomeworkIndex(it)
        }
    }


    /**
     * A "RESULT" event opens the result screen with a null task, so `isLast` becomes false; any
     * other type string is ignored unless it maps to an available task type.
     */
    @SuppressLint("SetTextI18n")
    private fun onHomeworkEvent(it: TaskEvent) {
        if ("RESULT" == it.type) {//跳看结果页
            handleTaskClick(null, true, null)
        } else {
            // The task built here only serves to test and convert the type string; it is never
            // shown.
            val type = HomeWorkTask(false, false, it.type)
            if (type.isAvailableType()) {
                // The pair's first value replaces `unCompleteCount` before the click is handled,
                // because `isLast` in `handleTaskClick` is computed from it.
                val result = mHomeworkInfoViewModel.findTask(it.type)
                unCompleteCount = result.first
                handleTaskClick(type.toType(), false, result.second)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindHomeworkIndex(it: Resource<HomeworkIndex>) {
        handleResource(it) {
            val homeworkInfo = it.homeworkInfo
            // For other types the trophy is INVISIBLE, not GONE, so it still takes up its space in
            // the layout.
            if ("HOMEWORK" == homeworkInfo.type) {
                viewBinding.imavTrophy.visibility = View.VISIBLE
                addDisposable(
                    viewBinding.imavTrophy.click(OpenRankingAction(this, it))
                )
            } else viewBinding.imavTrophy.visibility = View.INVISIBLE
            unCompleteCount = it.unCompleteCount
            title = it.homeworkInfo.titleEn
            // `details` must not be null here, or `!!` throws; tasks of unsupported types are
            // dropped before counting and display.
            val items = it.details!!.filter { it.isAvailableType() }
            //全部完成了
            val count = items.count { itt -> !itt.completed }
            // For example, three tasks with none incomplete give count 0 and the all-done
            // background; an empty list also gives 0 and picks it.
            val bg = if (count == 0) R.drawable.homework_bg_all_done else R.drawable.homework_bg_not_all_done
            viewBinding.imavBg.setImageURI("res:///$bg")
            // The size suffix is appended to the raw image URL, so `image` must be a bare URL
            // without its own query.
            viewBinding.sdvPic.load(
                homeworkInfo.image + QiNiuImageSize.W200.url()
            )
            viewBinding.tvTitle.text = homeworkInfo.titleEn
            viewBinding.tvDate.text = DateTime(homeworkInfo.published).toString("yyyy-MM-dd")
            // The star value goes straight into the progress bar, so it has to fit the bar's
            // range.
            viewBinding.progressBar.progress = homeworkInfo.star
            if ("HOMEWORK" == homeworkInfo.type) {
                viewBinding.tvCount.text =
                    "已完成人数：${homeworkInfo.countFinished}/${homeworkInfo.countUser}"
            } else {
                viewBinding.tvCount.text = ""
            }
            // The list is cleared and refilled in place, since the adapter holds this same
            // instance.
            itemDecoration.clear()
            itemDecoration.addAll(items)
            // A trailing tile built with fixed flags follows the tasks; its click is sorted out by
            // the `isNullItem` and `isResultItem` checks in `initView`.
            itemDecoration.add(HomeWorkTask(false, true, "", true, false))
            // The whole list changes, so the full adapter is notified.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so completion state and counts reload after a task
        // screen closes.
        mHomeworkInfoViewModel.refresh(childId)
    }

    override fun initView() {
        addDisposable(
            viewBinding.imavBack.click { onBackPressed() }
        )
        val layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Task tiles take one of three columns and any other item a full row; for example,
            // four tasks plus the trailing tile fill one row of three and one of two.
            override fun getSpanSize(position: Int): Int {
                val homeworkTask = itemDecoration.get(position)
                return if (homeworkTask is HomeworkInfo) 3
                else if (homeworkTask is HomeWorkTask) 1 else 3
            }
        }
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.adapter = adapter
        adapter.setItems(itemDecoration)
        adapter.register(SpaceItem::class.java, SpaceItemBinder())
        // Null items ignore clicks, the result item opens the result screen, and every other tile
        // is routed by its type.
        adapter.register(HomeWorkTask::class.java,
            HomeworkTaskBinder {
                //开始任务
                if (it.isNullItem) return@HomeworkTaskBinder
                if (it.isResultItem) {
                    handleTaskClick(null, true, it)
                    return@HomeworkTaskBinder
                }
                handleTaskClick(it.toType(), false, it)
            })
    }

    @SuppressLint("CheckResult")
    private fun handleTaskClick(type: HomeWorkTaskType?, showResult: Boolean, task: HomeWorkTask?) {
        // True only when exactly one task is still incomplete and the clicked task is that
        // incomplete one; a null task or null `completed` gives false. For example,
        // `unCompleteCount` 1 and `completed` false give true, which is then passed to the game,
        // show and class screens.
        val isLast = unCompleteCount == 1 && task?.completed?.not() ?: false
        // A null type reaches the empty branch, so when only the result is wanted nothing opens
        // here.
        when (type) {
            HomeWorkTaskType.WATCH_ANIMATIONS -> {
                ClickTracker.track(this, ClickParamKeyEnum.HOMEWORK_CLICK, "作业内容 - 看动画")
                requestPermissionThen(PermissionRequester.WatchAnimations) {
                    WatchVideoActivity.launch(this@HomeworkInfoActivity, childId)
                }
            }
            HomeWorkTaskType.DUBBING -> {
                ClickTracker.track(this, ClickParamKeyEnum.HOMEWORK_CLICK, "作业内容 - 趣配音")
                GoDubbingActivity.start(
                    this,
                    pageSource = PageSource.HOMEWORK,
                    homeworkId = childId
                )
            }
            HomeWorkTaskType.LISTEN_PICTURE_BOOK -> {
                ClickTracker.track(this, ClickParamKeyEnum.HOMEWORK_CLICK, "作业内容 - 听绘本")
                requestPermissionThen(PermissionRequester.ListenPictureBook) {
                    LearnPictureBookActivity.companion.start(
                        this,
                        childId,
                        StudyPictureBookType.HOMEWORK_PREVIEW_LISTEN
                    )
                }
            }
            // Unlike the other branches, this one logs the click inside the permission callback,
            // so it is only recorded once that callback runs.
            HomeWorkTaskType.READ_PICTURE_BOOK -> {
                requestPermissionThen(PermissionRequester.ReadPictureBook) {
                    ClickTracker.track(this, ClickParamKeyEnum.HOMEWORK_CLICK, "作业内容 - 读绘本")
                    LearnPictureBookActivity.companion.start(
                        this,
                        childId,
                        StudyPictureBookType.HOMEWORK_FORMAL_READ
                    )
                }
            }
            HomeWorkTaskType.LEARN_SONGS -> {
                ClickTracker.track(this, ClickParamKeyEnum.HOMEWORK_CLICK, "作业内容 - 学儿歌")
                requestPermissionThen(PermissionRequester.LearnSongs) {
                    LearnSongsActivity.launch(
                        this,
                        songId = childId,
                        learnSongType = LearnSongType.HOMEWORK_LEARN_SONGS
                    )
                }
            }
            HomeWorkTaskType.PLAY_GAME -> {
                ClickTracker.track(this, ClickParamKeyEnum.HOMEWORK_CLICK, "作业内容 - 爱闯关")
                //原来的
                PlayGameActivity.Companion.start(
                    this,
                    childId
                )
            }
            // Logs the same label as PLAY_GAME, so the two game types share one analytics label.
            HomeWorkTaskType.NEW_PLAY_GAME -> {
                ClickTracker.track(this, ClickParamKeyEnum.HOMEWORK_CLICK, "作业内容 - 爱闯关")
                //new闯关
                LovePassActivity.launch(this, childId, isLast)
            }
            HomeWorkTaskType.LISTEN_TALK -> {
                ClickTracker.track(this, ClickParamKeyEnum.HOMEWORK_CLICK, "作业内容 - 听讲解")
                requestPermissionThen(PermissionRequester.ListenTalk) {
                    LearnSongsActivity.launch(
                        this,
                        songId = childId,
                        learnSongType = LearnSongType.HOMEWORK_LISTEN_TALK
                    )
                }
            }
            HomeWorkTaskType.LISTEN_ANIMATIONS -> {
                ClickTracker.track(this, ClickParamKeyEnum.HOMEWORK_CLICK, "作业内容 - 听动画")
                requestPermissionThen(PermissionRequester.ListenAnimations) {
                    LearnSongsActivity.launch(
                        this,
                        songId = childId,
                        learnSongType = LearnSongType.PREVIEW_LISTEN_ANIMATIONS
                    )
                }
            }

            HomeWorkTaskType.SHOW -> {
                ClickTracker.track(this, ClickParamKeyEnum.HOMEWORK_CLICK, "作业内容 - 作业趣秀")
                //作业趣秀
                startActivity(
                    Intent(this, HomeworkEnjoyShowActivity::class.java).putExtras(
                        bundleOf("homeworkId" to childId, "showHomeworkAllItemCompleteAnimation" to isLast)
                    )
                )
            }
            // The camera is asked for directly; denial only shows a toast, and the class screen
            // opens either way.
            HomeWorkTaskType.COURSE_EXPLAIN -> {
                ClickTracker.track(this, ClickParamKeyEnum.HOMEWORK_CLICK, "作业内容 - 课程讲解")
                //课程讲解
                RxPermissions(this)
                    .request(Manifest.permission.CAMERA).subscribe {
                        if (!it) ToastUtil.show(this, "课程中无法看到学员头像")
                        ClassTimeActivity.start(this, childId, isLast)
                    }
            }
            HomeWorkTaskType.DEFAULT, null -> {
            }
        }


        // Checked after the type dispatch; callers that set `showResult` pass a null type, so only
        // the result screen opens.
        if (showResult) {
            ClickTracker.track(this, ClickParamKeyEnum.HOMEWORK_CLICK, "作业内容 - 看结果")
            // The logged-in child id comes from preferences and falls back to 0 when none is
            // stored.
            val currentChildrenId: Long = PreferenceStore.get("currentLoginChildId", 0L)
            HomeworkResultActivity.start(this, childId, title, currentChildrenId)
        }
    }


    override fun initViewModel() {
        mHomeworkInfoViewModel = HomeworkInfoViewModel.Factory.create(this)
    }

    /**
     * The bundle argument is ignored; the id is read from the launching intent.
     */
    override fun initExtras(bundle: Bundle?) {
        childId = intent.getLongExtra("homeworkId", 0L)
    }

    override fun isImmersive(): Boolean = true

    override fun getLayoutId(): Int = -1


    /**
     * 请求权限 并在同意后继续实现目标业务
     */
    private fun requestPermissionThen(request: PermissionRequester, span: () -> Unit) {
        // The request's callback gets the grant result as a boolean; the subscription joins the
        // activity's disposables.
        addDisposable(request.request(this) {
            if (it) {
                // On a grant, the requester and the target action go to `ToggleDelayCallback`,
                // which is invoked with the grant flag.
                ToggleDelayCallback(request, this, span).invoke(it)
            } else {
                // On denial the target screen still opens, after a 300 ms delay. Only the granted
                // path records the grant on the requester.
                runDelayed(300, { span.invoke() })
            }
        })
    }

}
