package com.brarenor.news.ui.aboutnews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.model.NoticeNewsBean
import com.brarenor.model.NoticeTimeBean
import com.brarenor.offline.R
import com.facebook.drawee.view.SimpleDraweeView
import me.drakeet.multitype.ItemViewBinder

/**
 * The notice card of the notice lists: an optional picture, a title, the text and an optional
 * action line. Each page type's binder below fills it from its part of the [NoticeNewsBean].
 */
abstract class NoticeCardBinder : ItemViewBinder<NoticeNewsBean, NoticeCardBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.news_item_notice, parent, false))

    /** Shows one card; an empty image or action hides that part. */
    protected fun show(holder: ViewHolder, title: String, content: String, image: String = "", action: String = "") {
        holder.title.text = title
        holder.content.text = content
        holder.image.visibility = if (image.isEmpty()) View.GONE else View.VISIBLE
        if (image.isNotEmpty()) {
            holder.image.setImageURI(image)
        }
        holder.action.visibility = if (action.isEmpty()) View.GONE else View.VISIBLE
        holder.action.text = action
        holder.itemView.setOnClickListener(null)
        holder.action.setOnClickListener(null)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: SimpleDraweeView = itemView.findViewById(R.id.sdvNotice)
        val title: TextView = itemView.findViewById(R.id.tvNoticeTitle)
        val content: TextView = itemView.findViewById(R.id.tvNoticeContent)
        val action: TextView = itemView.findViewById(R.id.tvNoticeAction)
    }
}

/** A system notice: picture, title and text; a tap opens what it names. */
class NoticeBinder(private val onClick: (NoticeNewsBean) -> Unit) : NoticeCardBinder() {
    override fun onBindViewHolder(holder: ViewHolder, item: NoticeNewsBean) {
        val data = item.noticeData ?: return
        show(holder, data.title, data.description, data.image, "查看详情")
        holder.itemView.setOnClickListener { onClick(item) }
    }
}

/** Homework published to the class; a tap opens the homework. */
class HomeworkBinder(private val onClick: (NoticeNewsBean) -> Unit) : NoticeCardBinder() {
    override fun onBindViewHolder(holder: ViewHolder, item: NoticeNewsBean) {
        val data = item.publishedData ?: return
        show(holder, "老师发布了新作业", "${data.title} ${data.titleEn}", action = "去完成")
        holder.itemView.setOnClickListener { onClick(item) }
    }
}

/** A task the child completed: the action line opens its result page, the card the homework. */
class TaskDoneBinder(private val onResult: (NoticeNewsBean) -> Unit, private val onClick: (NoticeNewsBean) -> Unit) : NoticeCardBinder() {
    override fun onBindViewHolder(holder: ViewHolder, item: NoticeNewsBean) {
        val data = item.completeData ?: return
        show(holder, "完成通知", data.content, action = "看结果")
        holder.action.setOnClickListener { onResult(item) }
        holder.itemView.setOnClickListener { onClick(item) }
    }
}

/** A month test published; a tap opens the test. */
class MonthlyTestBinder(private val onClick: (NoticeNewsBean) -> Unit) : NoticeCardBinder() {
    override fun onBindViewHolder(holder: ViewHolder, item: NoticeNewsBean) {
        val data = item.monthTestNoticeData ?: return
        show(holder, "月测通知", data.title, action = "去测试")
        holder.itemView.setOnClickListener { onClick(item) }
    }
}

/** Points earned or spent; no action. */
class PointsBinder : NoticeCardBinder() {
    override fun onBindViewHolder(holder: ViewHolder, item: NoticeNewsBean) {
        val data = item.pointsNotice ?: return
        val score = if (data.prodScore >= 0) "+${data.prodScore}" else data.prodScore.toString()
        show(holder, "积分通知", "${data.tipsContent} $score")
    }
}

/** The date line above a notice. */
class NoticeTimeBinder : ItemViewBinder<NoticeTimeBean, NoticeTimeBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.news_item_notice_time, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: NoticeTimeBean) {
        holder.time.text = item.time
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val time: TextView = itemView.findViewById(R.id.tvNoticeTime)
    }
}
