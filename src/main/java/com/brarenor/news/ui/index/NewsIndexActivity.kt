/*
 * Runs the message hub screen: each resume asks the view model to reload messages, and one
 * observer turns each emitted list into three dot badges plus a column of notice rows. Every
 * method reads the binding `vb`, which createContentView assigns. onCreate reads
 * `newsIndexViewModel` right after super.onCreate, so initViewModel must have set that lateinit
 * field by then. Each notice row opens the detail screen for its category. The title bar opens
 * settings, and three click areas open the comment, like and follower lists.
 */
package com.brarenor.news.ui.index

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.brarenor.base.helper.click
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.brarenor.model.AboutMeContentPageType
import com.brarenor.model.ApiMessage
import com.brarenor.model.NoticeNewsPageType
import com.brarenor.news.ui.aboutme.AboutMeContentNewsActivity
import com.brarenor.news.ui.aboutnews.AboutNoticeNewsActivity
import com.brarenor.news.ui.setting.NewsSettingActivity
import com.brarenor.news.widget.NewNoticeLayout
import com.brarenor.news.widget.NoticeType
import com.brarenor.news.databinding.ActivityNewsIndexBinding
import com.brarenor.news.widget.NoticeItem
import com.brarenor.offline.ui.feedback.FeedbackActivity
import com.orhanobut.logger.Logger
import org.joda.time.DateTime

/**
 * The path here must match the string that launch builds, or navigation resolves to no
 * destination.
 */
@Route(path = "/news/index", extras = 1)
class NewsIndexActivity : BaseActivity() {

    /**
     * Assigned only in initViewModel; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var newsIndexViewModel: NewsIndexViewModel

    /**
     * Assigned in createContentView; every view lookup in this class goes through it.
     */
    private lateinit var vb: ActivityNewsIndexBinding

    companion object {
        fun launch(context: Context) {
            ARouter.getInstance().build("/news/index").navigation()
        }
    }

    /**
     * Inflates the binding and returns its root as the screen content; vb must be set here because
     * onCreate and initView dereference it.
     */
    override fun createContentView(): View {
        vb = ActivityNewsIndexBinding.inflate(layoutInflater)
        return vb.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per creation with the activity as lifecycle owner, so it only receives
        // updates while the screen is active; each emission rebuilds badges and rows from scratch.
        newsIndexViewModel.messageList().observe(this) { resource ->
            handleResource(resource) {
                // Logs the whole list under tag ACME at priority 6, Android's ERROR level, on
                // every emission.
                Logger.log(6, "ACME", it.toString(), null)
                // The last entry of a type wins if the list holds duplicates; a count of 3 shows
                // the dot and 0 hides it with INVISIBLE, which keeps its layout space; a type
                // absent from the list leaves its dot as it was.
                it.forEachIndexed { index, message ->
                    when (message.messageType) {
                        "GREAT" -> {
                            vb.vGreatDot.visibility = if (message.count > 0) View.VISIBLE else View.INVISIBLE
                        }
                        "COMMENT" -> {
                            vb.vCommentDot.visibility = if (message.count > 0) View.VISIBLE else View.INVISIBLE
                        }
                        "FOLLOWER" -> {
                            vb.vFocusDot.visibility = if (message.count > 0) View.VISIBLE else View.INVISIBLE
                        }
                        else -> {

                        }
                    }
                }
                // Clears the previous emission's rows so repeated resumes do not stack duplicates;
                // rows are then appended in a fixed order (NOTIFICATION, HOMEWORK, COMPLETED,
                // CREDITSCORE, FEEDBACK, MONTHLYTEST), whatever the list order.
                vb.llNotice.removeAllViews()
                //NOTIFICATION 通知
                val notificationList = ArrayList<ApiMessage?>()
                // Gathers every NOTIFICATION entry, but only the first one found becomes a row.
                it.forEachIndexed { index, message ->
                    if (message.messageType == "NOTIFICATION") {
                        notificationList.add(message)
                    }
                }
                if (notificationList.isNotEmpty()) {
                    // The cast strips the nullable element type; the list only holds elements
                    // taken from the message list.
                    val notificationTopMessage = notificationList.first() as ApiMessage
                    // Empty content becomes an empty subtitle and a null created gives an empty
                    // date; otherwise created is formatted in the default time zone, so 14:05 on
                    // March 7 reads "03-07 14:05".
                    val notificationNoticeView = NewNoticeLayout(this, NoticeItem(
                        type = NoticeType.YJR,
                        title = "艾克美通知",
                        subTitle = if (TextUtils.isEmpty(notificationTopMessage.content)) "" else notificationTopMessage.content!!,
                        date = if (notificationTopMessage.created == null) "" else DateTime(notificationTopMessage.created!!).toString(
                            "MM-dd HH:mm"
                        ), number = notificationTopMessage.count
                    ) {
                        // Tapping the row opens the notice list for this page type.
                        AboutNoticeNewsActivity.start(this, NoticeNewsPageType.YJR)
                    })
                    vb.llNotice.addView(notificationNoticeView)
                }
                //作业通知
                val homeWorkList = ArrayList<ApiMessage?>()
                // Same pattern as above for HOMEWORK: first match only, one row at most.
                it.forEachIndexed { index, message ->
                    if (message.messageType == "HOMEWORK") {
                        homeWorkList.add(message)
                    }
                }
                if (homeWorkList.isNotEmpty()) {
                    val homeWorkTopMessage = homeWorkList.first() as ApiMessage
                    val homeworkNoticeView = NewNoticeLayout(
                        this, NoticeItem(
                            type = NoticeType.HOMEWORK,
                            title = "作业通知",
                            subTitle = if (TextUtils.isEmpty(homeWorkTopMessage.content)) "" else homeWorkTopMessage.content!!,
                            date = if (homeWorkTopMessage.created == null) "" else DateTime(homeWorkTopMessage.created!!)
                                .toString(
                                    "MM-dd HH:mm"
                                ),
                            number = homeWorkTopMessage.count
                        ) {
                            // Opens the notice list filtered to homework.
                            AboutNoticeNewsActivity.start(this, NoticeNewsPageType.HOMEWORK)
                        })
                    vb.llNotice.addView(homeworkNoticeView)
                }
                //通关通知
                val completedList = ArrayList<ApiMessage?>()
                // COMPLETED messages map to the TASK_DONE notice type and page type, so the string
                // and the enum names differ here.
                it.forEachIndexed { index, message ->
                    if (message.messageType == "COMPLETED") {
                        completedList.add(message)
                    }
                }
                if (completedList.isNotEmpty()) {
                    val completedTopMessage = completedList.first() as ApiMessage
                    val completedNoticeView = NewNoticeLayout(
                        this, NoticeItem(
                            type = NoticeType.TASK_DONE,
                            title = "完成通知",
                            subTitle = if (TextUtils.isEmpty(completedTopMessage.content)) "" else completedTopMessage.content!!,
                            date = if (completedTopMessage.created == null) "" else DateTime(completedTopMessage.created!!)
                                .toString(
                                    "MM-dd HH:mm"
                                ),
                            number = completedTopMessage.count
                        ) {
                            // Opens the notice list on its TASK_DONE page.
                            AboutNoticeNewsActivity.start(this, NoticeNewsPageType.TASK_DONE)
                        })
                    vb.llNotice.addView(completedNoticeView)
                }
                //积分通知
                val pointList = ArrayList<ApiMessage?>()
                // CREDITSCORE messages map to NoticeType.POINTS and NoticeNewsPageType.POINTS.
                it.forEachIndexed { index, message ->
                    if (message.messageType == "CREDITSCORE") {
                        pointList.add(message)
                    }
                }
                if (pointList.isNotEmpty()) {
                    val pointTopMessage = pointList.first() as ApiMessage
                    val pointNoticeView = NewNoticeLayout(
                        this, NoticeItem(
                            type = NoticeType.POINTS,
                            title = "积分通知",
                            subTitle = if (TextUtils.isEmpty(pointTopMessage.content)) "" else pointTopMessage.content!!,
                            date = if (pointTopMessage.created == null) "" else DateTime(pointTopMessage.created!!)
                                .toString(
                                    "MM-dd HH:mm"
                                ),
                            number = pointTopMessage.count
                        ) {
                            // Opens the notice list on its POINTS page.
                            AboutNoticeNewsActivity.start(this, NoticeNewsPageType.POINTS)
                        })
                    vb.llNotice.addView(pointNoticeView)
                }
                //反馈通知
                val feedbackList = ArrayList<ApiMessage?>()
                // Feedback uses the same row layout but a different destination below.
                it.forEachIndexed { index, message ->
                    if (message.messageType == "FEEDBACK") {
                        feedbackList.add(message)
                    }
                }
                if (feedbackList.isNotEmpty()) {
                    val feedbackTopMessage = feedbackList.first() as ApiMessage
                    val feedbackNoticeView = NewNoticeLayout(
                        this, NoticeItem(
                            type = NoticeType.FEEDBACK,
                            title = "反馈通知",
                            subTitle = if (TextUtils.isEmpty(feedbackTopMessage.content)) "" else feedbackTopMessage.content!!,
                            date = if (feedbackTopMessage.created == null) "" else DateTime(feedbackTopMessage.created!!)
                                .toString(
                                    "MM-dd HH:mm"
                                ),
                            number = feedbackTopMessage.count
                        ) {
                            // Unlike the other rows, this one goes to FeedbackActivity rather than
                            // AboutNoticeNewsActivity.
                            FeedbackActivity.open(true)
                        })
                    vb.llNotice.addView(feedbackNoticeView)
                }
                //月测通知
                val monthlyTestList = ArrayList<ApiMessage?>()
                // MONTHLYTEST follows the same first-entry-only pattern.
                it.forEachIndexed { index, message ->
                    if (message.messageType == "MONTHLYTEST") {
                        monthlyTestList.add(message)
                    }
                }
                if (monthlyTestList.isNotEmpty()) {
                    val monthlyTestTopMessage = monthlyTestList.first() as ApiMessage
                    val monthlyTestNoticeView = NewNoticeLayout(
                        this, NoticeItem(
                            type = NoticeType.MONTHLYTEST,
                            title = "月测通知",
                            subTitle = if (TextUtils.isEmpty(monthlyTestTopMessage.content)) "" else monthlyTestTopMessage.content!!,
                            date = if (monthlyTestTopMessage.created == null) "" else DateTime(monthlyTestTopMessage.created!!)
                                .toString(
                                    "MM-dd HH:mm"
                                ),
                            number = monthlyTestTopMessage.count
                        ) {
                            // Opens the notice list on its MONTHLYTEST page.
                            AboutNoticeNewsActivity.start(this, NoticeNewsPageType.MONTHLYTEST)
                        })
                    vb.llNotice.addView(monthlyTestNoticeView)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first one after onCreate, so returning from any
        // detail screen refreshes the badges and rows through the observer.
        newsIndexViewModel.loadMessages()
    }

    override fun initView() {
        // The title bar's right action opens the settings screen.
        vb.titleBar.rightActionClickListener = {
            NewsSettingActivity.navigate(this)
        }
        // The comment area opens the comment list, pairing with the vCommentDot badge.
        vb.vCommentClick.click {
            AboutMeContentNewsActivity.start(this, AboutMeContentPageType.COMMENT)
        }
        // The like area opens the GREAT page, pairing with the vGreatDot badge.
        vb.vGreatClick.click {
            AboutMeContentNewsActivity.start(this, AboutMeContentPageType.GREAT)
        }
        // The follower badge vFocusDot pairs with this FOCUS page, although the message type is
        // FOLLOWER.
        vb.vFocusClick.click {
            AboutMeContentNewsActivity.start(this, AboutMeContentPageType.FOCUS)
        }
        // The notice container starts empty, so no rows show until the first emission arrives.
        vb.llNotice.removeAllViews()
    }

    override fun initViewModel() {
        // Must run before onCreate's observer reads this field.
        newsIndexViewModel = NewsIndexViewModel.obtain(this)
    }

    override fun getContentLayoutId(): Int {
        return -1
    }
}
