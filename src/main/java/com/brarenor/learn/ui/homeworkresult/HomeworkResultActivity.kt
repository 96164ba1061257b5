/*
 * Shows one child's homework result. start packs the homework id, child id and a share title into
 * the intent, and initExtras reads them back. initViewModel hands the ids to
 * HomeworkResultViewModel, and onCreate subscribes to its LiveData and triggers a single load.
 * observeViewModel renders the result through handleResource into the binding: profile line, day
 * counts, per-category and total durations, and comment views. The title bar's share action opens
 * ShareStudyDataActivity with the loaded data, but initView shows it only when the stored
 * logged-in child id equals this screen's child id. Analytics are flushed whenever the activity
 * stops.
 */
package com.brarenor.learn.ui.homeworkresult

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.brarenor.model.HomeworkResult
import com.brarenor.base.helper.load
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.base.storage.PreferenceStore
import com.brarenor.learn.databinding.HomeworkResultBinding
import com.brarenor.analytics.Analytics
import com.brarenor.base.data.ArchData as Resource

class HomeworkResultActivity : BaseActivity() {

    /**
     * start
     */
    companion object {

        /**
         * The keys written here must match those read in initExtras; the homework id travels under
         * "homeworkId" even though the parameter is children_work_id.
         */
        fun start(context: Context, children_work_id: Long, sharePicSmallTitle: String, childrenId: Long) {
            val intent = Intent(context, HomeworkResultActivity::class.java)
            intent.putExtra("homeworkId", children_work_id)
            intent.putExtra("sharePicSmallTitle", sharePicSmallTitle)
            intent.putExtra("childrenId", childrenId)
            context.startActivity(intent)
        }
    }

    private var homeworkId: Long = 0L
    private var childrenId: Long = 0L
    /**
     * Always overwritten in initExtras, where the !! makes a launch without this extra throw;
     * start always supplies it because its parameter is non-null.
     */
    private var sharePicSmallTitle: String = ""
    private lateinit var viewModel: HomeworkResultViewModel
    private lateinit var binding: HomeworkResultBinding

    override fun createContentView(): View {
        binding = HomeworkResultBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.homeworkResultLiveData().observe(this) {
            observeViewModel(this, it)
        }
        // Loads only once per activity instance, after the observer is attached, so the result is
        // delivered to observeViewModel.
        viewModel.loadHomeworkResult()
    }

    override fun onStop() {
        super.onStop()
        // Pushes queued analytics out each time the screen leaves the foreground.
        Analytics.flush()
    }

    // 只有当前登录的孩子才显示分享按钮
    override fun initView() {
        // Reads childrenId, so initExtras must already have filled it. With a stored id of 42, the
        // action is visible for childrenId 42 and invisible for any other id, including the
        // default 0. When nothing is stored, the action is always invisible.
        val currentLoginChildId = PreferenceStore.get("currentLoginChildId") as Long?
        if(currentLoginChildId == null || currentLoginChildId != childrenId){
            binding.yjbTitleView.setRightActionVisibility(View.INVISIBLE)
        }else{
            binding.yjbTitleView.setRightActionVisibility(View.VISIBLE)
        }
    }

    override fun initViewModel() {
        viewModel = HomeworkResultViewModel.create(this)
        // The ids come from initExtras, so it must run before this method or 0 is passed for
        // both.
        viewModel.setHomeworkId(homeworkId)
        viewModel.setChildrenId(childrenId)
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        homeworkId = intent.getLongExtra("homeworkId", 0L)
        childrenId = intent.getLongExtra("childrenId", 0L)
        // Throws if the extra is missing, since getStringExtra returns null then.
        sharePicSmallTitle = intent.getStringExtra("sharePicSmallTitle")!!
    }

    override fun getLayoutId(): Int = -1

    private fun observeViewModel(context: HomeworkResultActivity, resource: Resource<HomeworkResult>) {
        handleResource(resource) { data ->
            // 头像
            binding.sdvAvatar.load(data.children.avatar)
            // 昵称 · 性别 · 年龄
            val sb = StringBuilder()
            // TextUtils.isEmpty treats null as empty. Nickname "Tom", gender "男" and age "5岁" give
            // "Tom · 男 · 5岁"; an empty gender gives "Tom · 5岁".
            sb.append(data.children.nickname)
            if (!TextUtils.isEmpty(data.children.genderStr)) {
                sb.append(" · ")
                sb.append(data.children.genderStr)
            }
            if (!TextUtils.isEmpty(data.children.age)) {
                sb.append(" · ")
                sb.append(data.children.age)
            }
            binding.yjbHomeworkResultNickTextView.text = sb.toString()
            // 总打卡时间
            binding.yjbHomeworkResultAllDayLabelTextView.visibility = View.VISIBLE
            binding.yjbHomeworkResultAllDayTextView.text = data.homeworkDay.toString()
            // 已经成为英宝\天
            binding.yjbHomeworkResultDayLabelTextView.visibility = View.VISIBLE
            binding.yjbHomeworkResultDayTextView.text = "已成为英宝 ${data.children.studyDay} 天"

            // The six per-category durations are divided by 60 and labelled 分钟. If the field is a
            // whole-number type, the division truncates, so 150 shows as "2".
            binding.yjbHomeworkResultWatchAnimeLayout.setData(
                (data.watchAnimationsDuration / 60).toString(),
                "分钟",
                "看动画时长"
            )
            binding.yjbHomeworkResultListenAnimeLayout.setData(
                (data.listenAnimationsDuration / 60).toString(),
                "分钟",
                "听动画时长"
            )
            binding.yjbHomeworkResultListenShareLayout.setData(
                (data.listenTalkDuration / 60).toString(),
                "分钟",
                "听讲解时长"
            )
            binding.yjbHomeworkResultListenMusicLayout.setData(
                (data.listenSongsDuration / 60).toString(),
                "分钟",
                "学儿歌时长"
            )
            binding.yjbHomeworkResultListenBookLayout.setData(
                (data.listenPictureBookDuration / 60).toString(),
                "分钟",
                "学绘本时长"
            )
            binding.yjbHomeworkResultPlayGameLayout.setData(
                (data.readPlayDuration / 60).toString(),
                "分钟",
                "爱闯关时长"
            )

            // The total durations go to the two-argument setData as they are, with no conversion
            // and no unit label.
            binding.yjbHomeworkResultAllWatchAnimeLayout.setData(
                data.allWatchAnimationsDuration,
                "总看动画时长"
            )
            binding.yjbHomeworkResultAllListenAnimeLayout.setData(
                data.allListenAnimationsDuration,
                "总听动画时长"
            )
            binding.yjbHomeworkResultAllListenShareLayout.setData(
                data.allListenTalkDuration,
                "总听讲解时长"
            )
            binding.yjbHomeworkResultAllListenMusicLayout.setData(
                data.allListenSongsDuration,
                "总学儿歌时长"
            )
            binding.yjbHomeworkResultAllListenBookLayout.setData(
                data.allListenPictureBookDuration,
                "总学绘本时长"
            )
            binding.yjbHomeworkResultAllPlayGameLayout.setData(
                data.allReadPlayDuration,
                "总爱闯关时长"
            )

            // A null or empty comment list adds nothing; otherwise one HomeworkCommentView is
            // appended to the container per comment, in list order.
            data.homeworkComments?.let {
                if (!it.isNullOrEmpty()) {
                    data.homeworkComments?.forEach {
                        val commentView = HomeworkCommentView(context)
                        commentView.setData(it)
                        binding.yjbHomeworkResultCommentContainerLayout.addView(commentView)
                    }
                }
            }
            // 分享
            binding.yjbTitleView.rightActionClickListener = {
                ShareStudyDataActivity.start(context, data, context.sharePicSmallTitle, false)
            }
        }
    }
}
