/*
 * A FrameLayout that shows one notice row: it inflates its layout into itself, finds its child
 * views, and, when built from a NoticeItem, fills them in. The icon comes from the notice type,
 * and the count badge is shown or hidden by the number. Title, subtitle and date are copied into
 * their text views, and a click on the container calls the item's onClick. The views must be found
 * before bindData runs, since bindData only writes into them.
 */
package com.brarenor.news.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.brarenor.base.helper.click
import com.brarenor.offline.R

class NewNoticeLayout : FrameLayout {

    /**
     * Used when inflated from XML; it binds no data, so noticeData stays null and the views keep
     * their layout defaults.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, data: NoticeItem) : super(context) {
        // Must come before bindData, which writes into the views that init finds.
        init(null)
        noticeData = data
        bindData()
    }

    /**
     * init
     */
    private fun init(attrs: AttributeSet?) {
        initAttributes(attrs)
        bindViews()
    }

    /**
     * 读取自定义属性
     */
    private fun initAttributes(attrs: AttributeSet?) {

    }

    /**
     * 获取所有的 view
     */
    private fun bindViews() {
        inflater = LayoutInflater.from(context)
        // With this as the root, the layout is attached to this FrameLayout and this is returned,
        // so the lookups below search the inflated children.
        val rootView = inflater.inflate(getLayoutResId(), this)
        container = rootView.findViewById(R.id.notice_container)
        iconView = rootView.findViewById(R.id.notice_icon)
        countView = rootView.findViewById(R.id.notice_count)
        titleView = rootView.findViewById(R.id.notice_title)
        contentView = rootView.findViewById(R.id.notice_content)
        timeView = rootView.findViewById(R.id.notice_time)
    }

    /**
     * 绑定数据
     */
    private fun bindData() {
        // Returns without touching any view when no item was given, as with the XML constructor.
        val data = noticeData ?: return

        iconView?.setImageURI("res:///" + when (data.type) {
            NoticeType.YJR -> R.drawable.notice_yjr
            NoticeType.HOMEWORK -> R.drawable.notice_homework
            NoticeType.ENJOY_SHOW -> R.drawable.notice_enjoy_show
            NoticeType.TASK_DONE -> R.drawable.notice_task_done
            NoticeType.POINTS -> R.drawable.notice_points
            NoticeType.FEEDBACK -> R.drawable.notice_feedback
            NoticeType.MONTHLYTEST -> R.drawable.notice_monthly_test
        })
        // INVISIBLE keeps the badge's space, so the row does not shift; a number of 3 shows "3".
        if (data.number == 0) {
            countView?.let {
                it.text = ""
                it.visibility = View.INVISIBLE
            }
        } else {
            countView?.let {
                it.visibility = View.VISIBLE
                it.text = data.number.toString()
            }
        }

        titleView?.text = data.title.toString()
        contentView?.text = data.subTitle
        timeView?.text = data.date

        container?.click { data.onClick() }
    }

    private lateinit var inflater: LayoutInflater
    /**
     * These are nullable, and each use goes through ?., so a view missing from the layout is
     * skipped.
     */
    private var container: View? = null
    private var iconView: SimpleDraweeView? = null
    private var countView: TextView? = null
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var timeView: TextView? = null

    private fun getLayoutResId() = R.layout.layout_new_notice
    private var noticeData: NoticeItem? = null

}
