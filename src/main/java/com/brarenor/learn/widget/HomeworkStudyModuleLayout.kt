/*
 * A FrameLayout that shows one homework task as an icon plus a label on a study-module card. The
 * init block runs setup, which inflates the card into this view and binds its views, so bindTask
 * can be called right after construction. bindTask picks an active and inactive icon pair and a
 * label from the task type, or the result icon when results take priority. It then passes them to
 * updateModule, which either sets the icon at once or plays a swap animation.
 */
package com.brarenor.learn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.github.florent37.viewanimator.ViewAnimator
import com.brarenor.model.HomeWorkTaskType
import com.brarenor.base.helper.click
import com.brarenor.base.helper.runDelayed
import com.brarenor.offline.R
import com.brarenor.learn.databinding.HomeworkStudyModuleBinding

class HomeworkStudyModuleLayout constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {
    private lateinit var vb: HomeworkStudyModuleBinding
    private lateinit var mInflater: LayoutInflater
    /**
     * The getter returns the same fixed layout on every access.
     */
    private val layoutResId: Int
        get() = R.layout.homework_study_module

    init {
        setup(attrs)
    }

    private fun setup(attributeSet: AttributeSet?) {
        applyAttributes(attributeSet)

        inflateLayout()
    }

    private fun applyAttributes(attributeSet: AttributeSet?) {
    }

    private fun inflateLayout() {
        mInflater = LayoutInflater.from(context)
        // Passing this as the parent attaches the inflated content to this FrameLayout, so root is
        // this view and the lookup below searches the inflated children.
        val root = mInflater.inflate(layoutResId, this)

        val contentLayout: View = root.findViewById(R.id.clRootView)

        // Binding from the inner root view means every bound view must sit under that view.
        vb = HomeworkStudyModuleBinding.bind(contentLayout)
    }

    fun bindTask(
        taskType: HomeWorkTaskType?,
        inactive: Boolean,
        click: () -> Unit = {},
        showResultAsPriority: Boolean = false,
        updated: Boolean = false,
    ) {
        // This path never passes updated, so updateModule uses its default of false and the result
        // icon is never animated.
        if (showResultAsPriority) {
            updateModule(R.drawable.ic_see_result, R.drawable.ic_see_result_inactive, "看结果", inactive)
        } else {
            // A null taskType, or a type with no branch, leaves the icon and label as an earlier
            // bind set them.
            when (taskType) {
                HomeWorkTaskType.DUBBING -> updateModule(R.drawable.ic_dubbing, R.drawable.ic_dubbing_inactive, "趣配音", inactive, updated)
                HomeWorkTaskType.LISTEN_ANIMATIONS ->
                    updateModule(
                        R.drawable.ic_listen_animation, R.drawable.ic_listen_animation_inactive, "听动画", inactive,
                        updated
                    )
                HomeWorkTaskType.WATCH_ANIMATIONS ->
                    updateModule(
                        R.drawable.ic_watch_animation, R.drawable.ic_watch_animation_inactive, "看动画", inactive,
                        updated
                    )
                // Both game types share one icon pair and label.
                HomeWorkTaskType.NEW_PLAY_GAME,
                HomeWorkTaskType.PLAY_GAME -> updateModule(R.drawable.ic_game, R.drawable.ic_game_inactive, "爱闯关", inactive, updated)
                HomeWorkTaskType.COURSE_EXPLAIN -> updateModule(R.drawable.ic_online_class, R.drawable.ic_online_class_inactive, "线上课程", inactive, updated)
                HomeWorkTaskType.LEARN_SONGS ->
                    updateModule(R.drawable.ic_learning_song, R.drawable.ic_learning_song_inactive, "学儿歌", inactive,
                        updated)
                HomeWorkTaskType.LISTEN_TALK -> updateModule(R.drawable.ic_listen_talk, R.drawable.ic_listen_talk_inactive, "听讲解", inactive, updated)
                HomeWorkTaskType.SHOW -> updateModule(R.drawable.ic_show, R.drawable.ic_show_inactive, "趣秀", inactive, updated)
                HomeWorkTaskType.READ_PICTURE_BOOK ->
                    updateModule(R.drawable.ic_read_picture_book, R.drawable.ic_read_picture_book_inactive, "读绘本", inactive,
                        updated)
                HomeWorkTaskType.LISTEN_PICTURE_BOOK ->
                    updateModule(R.drawable.ic_listen_picture_book, R.drawable.ic_listen_picture_book_inactive, "听绘本", inactive,
                        updated)
                else -> {}
            }
        }

        // The tap handler is wired even when the task type matched no branch, so the passed click
        // still runs.
        vb.viewBg.click {
            click()
        }
    }

    private fun updateModule(iconResId: Int, inactiveResId: Int, typeName: String, inactive: Boolean, update: Boolean = false) {
        vb.tvStudyModuleName.text = typeName

        if (update) {
            // Show the second icon first, then switch to the first one with a scale animation
            vb.imavStudyModuleIcon.setImageResource(inactiveResId)
            // With update set, the inactive flag is ignored and the icon always ends active. For
            // example, DUBBING with updated true shows ic_dubbing_inactive, waits 100 ms, shrinks
            // to 0 over 150 ms, switches to ic_dubbing, then grows 0 to 1.2 to 1 over 300 ms.
            runDelayed(100L, {
                ViewAnimator.animate(vb.imavStudyModuleIcon).scale(1f, 0f).duration(150).onStop {
                    // The image is swapped in onStop, while the icon is at scale zero, so the
                    // change itself is not visible.
                    vb.imavStudyModuleIcon.setImageResource(iconResId)
                    ViewAnimator.animate(vb.imavStudyModuleIcon).scale(0f, 1.2f, 1f).duration(300).start()
                }.start()
            })
        } else {
            vb.imavStudyModuleIcon.setImageResource(if (inactive) inactiveResId else iconResId)
        }
    }
}
