/*
 * Builds the RecyclerView rows for the multitype adapter. Each ItemViewBinder inflates one layout,
 * fills it from its model and passes taps back through the lambdas given to its constructor, so
 * the screen that registers the binders decides every action. Most rows share the small ViewHolder
 * with its typed find, and pictures go through the SimpleDraweeView.show helper. Video rows do not
 * own a player: a tap hands the holder to play, and full screen is asked of the single
 * VideoPlayerManager.
 */
package com.brarenor.enjoyshow.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.enjoyshow.video.VideoPlayerManager
import com.brarenor.httpserver.HostSetting
import com.brarenor.model.CommentBean
import com.brarenor.model.CommentCount
import com.brarenor.model.CommentCountZero
import com.brarenor.model.EnjoyShowInfoShare
import com.brarenor.model.EnjoyShowItemMoreImage
import com.brarenor.model.EnjoyShowItemSingleImage
import com.brarenor.model.EnjoyShowItemSmallTitle
import com.brarenor.model.EnjoyShowItemText
import com.brarenor.model.EnjoyShowItemUser
import com.brarenor.model.EnjoyShowItemVideo
import com.brarenor.model.EnjoyShowReportDetailBean
import com.brarenor.model.EnjoyShowSubjectBean
import com.brarenor.model.LeaderBoardChildren
import com.brarenor.model.ListPosType
import com.brarenor.offline.R
import com.facebook.drawee.view.SimpleDraweeView
import me.drakeet.multitype.ItemViewBinder
import org.joda.time.DateTime

/** The rows of a post (user, text, pictures, video, share), its comments, and the rows of the report and done-list screens. */
class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Looks the view up by id on every call; nothing is cached, so each bind walks the row again.
     */
    fun <T : View> find(id: Int): T = itemView.findViewById(id)
}

/**
 * attachToRoot is false because RecyclerView adds the row itself; parent is still passed so the
 * layout's own layout params are read.
 */
private fun inflate(parent: ViewGroup, layout: Int) = ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

private fun SimpleDraweeView.show(url: String?) = setImageURI(if (url == null || url.startsWith("file://")) url else HostSetting.rewrite(url))

/**
 * The poster's row: favourite (its own post's row shows it too) and more (delete or report).
 * [avatarClick] and [greatClick] are called with the post.
 */
class UserBinder(
    private val favoriteClick: (Int, EnjoyShowSubjectBean) -> Unit = { _, _ -> },
    private val moreClick: (Int, EnjoyShowSubjectBean) -> Unit = { _, _ -> },
    private val avatarClick: (Int, EnjoyShowSubjectBean) -> Unit = { _, _ -> },
    private val greatClick: (EnjoyShowSubjectBean) -> Unit = {}
) : ItemViewBinder<EnjoyShowItemUser, ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflate(parent, R.layout.enjoy_show_item_user)

    // Listeners are set again on every bind, so a recycled row calls back with the post it now
    // shows. Positions are read through adapterPosition when tapped, not when bound.
    override fun onBindViewHolder(holder: ViewHolder, item: EnjoyShowItemUser) {
        val bean = item.data
        holder.find<SimpleDraweeView>(R.id.sdvAvatar).show(bean.avatar)
        holder.find<TextView>(R.id.tvNickname).text = bean.nickname
        // bean.created goes to Joda's DateTime and is formatted in the device's default time zone.
        holder.find<TextView>(R.id.tvTime).text = DateTime(bean.created).toString("yyyy-MM-dd HH:mm")
        holder.find<View>(R.id.sdvAvatar).setOnClickListener { avatarClick(holder.adapterPosition, bean) }
        // a homework's rows only show the post
        val favorite = holder.find<TextView>(R.id.tvFavorite)
        favorite.visibility = if (item.isFromHomework) View.GONE else View.VISIBLE
        // The label reflects bean.favorite at bind time only; after favoriteClick the row changes
        // only when it is bound again.
        favorite.setText(if (bean.favorite) R.string.enjoy_show_favorited else R.string.enjoy_show_favorite)
        favorite.setOnClickListener { favoriteClick(holder.adapterPosition, bean) }
        val more = holder.find<View>(R.id.tvMore)
        more.visibility = if (item.isFromHomework) View.GONE else View.VISIBLE
        more.setOnClickListener { moreClick(holder.adapterPosition, bean) }
    }
}

class TextBinder(private val click: (EnjoyShowSubjectBean) -> Unit = {}) : ItemViewBinder<EnjoyShowItemText, ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflate(parent, R.layout.enjoy_show_item_text)

    override fun onBindViewHolder(holder: ViewHolder, item: EnjoyShowItemText) {
        // The whole row is the tap target, and the tap passes the post rather than the text.
        holder.find<TextView>(R.id.tvContent).text = item.data.message.content
        holder.itemView.setOnClickListener { click(item.data) }
    }
}

class SingleImageBinder(private val click: (String) -> Unit) : ItemViewBinder<EnjoyShowItemSingleImage, ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflate(parent, R.layout.enjoy_show_item_single_image)

    override fun onBindViewHolder(holder: ViewHolder, item: EnjoyShowItemSingleImage) {
        // media must be non-null with at least one url, or !! and [0] throw. The same url is shown
        // and passed to click.
        val url = item.data.message.media!![0]
        holder.find<SimpleDraweeView>(R.id.sdvImage).show(url)
        holder.find<View>(R.id.sdvImage).setOnClickListener { click(url) }
    }
}

/** Two to nine pictures, three a row; a tap opens them all at the one tapped. */
class MoreImageBinder(private val click: (ArrayList<String>, Int) -> Unit) : ItemViewBinder<EnjoyShowItemMoreImage, ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflate(parent, R.layout.enjoy_show_item_more_image)

    override fun onBindViewHolder(holder: ViewHolder, item: EnjoyShowItemMoreImage) {
        val grid = holder.find<GridLayout>(R.id.glImages)
        // A recycled row still holds the previous post's pictures, so the grid is emptied before
        // new ones are added.
        grid.removeAllViews()
        // Copied into an ArrayList, the type click wants; null media gives an empty grid.
        val images = ArrayList(item.data.message.media.orEmpty())
        // Each cell is 100 dp in pixels; for example, density 3.0 gives a 300 px square.
        val size = (grid.resources.displayMetrics.density * 100).toInt()
        images.forEachIndexed { index, url ->
            val view = SimpleDraweeView(grid.context)
            view.show(url)
            // Every cell passes the same list with its own index, so the viewer can open at the
            // tapped picture.
            view.setOnClickListener { click(images, index) }
            grid.addView(view, GridLayout.LayoutParams().apply { width = size; height = size })
        }
    }
}

class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val videoContainer: FrameLayout = view.findViewById(R.id.videoContainer)
    /**
     * Another name for videoContainer; both return the same FrameLayout.
     */
    val containerView: FrameLayout
        get() = videoContainer
}

/** A post's video: a tap plays it in the row ([play]); full screen asks the shared player to switch. */
class VideoBinder(private val play: (VideoViewHolder, EnjoyShowItemVideo, Int) -> Unit) : ItemViewBinder<EnjoyShowItemVideo, VideoViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        VideoViewHolder(inflater.inflate(R.layout.enjoy_show_item_video, parent, false))

    override fun onBindViewHolder(holder: VideoViewHolder, item: EnjoyShowItemVideo) {
        // The row only forwards the tap with its holder and position; attaching and starting the
        // player are left to play.
        holder.videoContainer.setOnClickListener { play(holder, item, holder.adapterPosition) }
        holder.itemView.findViewById<View>(R.id.tvFullScreen).setOnClickListener {
            // Goes through the shared manager, which calls its listener's onFullScreen only when
            // the option screen_switch_enable has been set to true.
            VideoPlayerManager.instance().requestFullScreen()
        }
    }
}

class SmallTitleBinder : ItemViewBinder<EnjoyShowItemSmallTitle, ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflate(parent, R.layout.enjoy_show_item_small_title)

    override fun onBindViewHolder(holder: ViewHolder, item: EnjoyShowItemSmallTitle) {
        holder.find<TextView>(R.id.tvTitle).text = item.title
        // The row always takes the tap but runs action only when hasAction is set.
        holder.itemView.setOnClickListener { if (item.hasAction) item.action() }
    }
}

class ShareBinder(private val session: () -> Unit, private val timeline: () -> Unit) : ItemViewBinder<EnjoyShowInfoShare, ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflate(parent, R.layout.enjoy_show_item_share)

    /**
     * The item carries nothing used here; both buttons just call the screen's share lambdas.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: EnjoyShowInfoShare) {
        holder.find<View>(R.id.tvShareSession).setOnClickListener { session() }
        holder.find<View>(R.id.tvShareTimeline).setOnClickListener { timeline() }
    }
}

class CommentCountBinder : ItemViewBinder<CommentCount, ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflate(parent, R.layout.enjoy_show_item_comment_count)

    override fun onBindViewHolder(holder: ViewHolder, item: CommentCount) {
        // Shows the total; for example, a count of 12 reads 共12条评论.
        holder.find<TextView>(R.id.tvCommentCount).text = "共${item.count}条评论"
    }
}

class CommentCountZeroBinder : ItemViewBinder<CommentCountZero, ViewHolder>() {
    /**
     * Reuses the comment-count layout with a fixed text, so a post with no comments still gets the
     * heading row.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflate(parent, R.layout.enjoy_show_item_comment_count)

    override fun onBindViewHolder(holder: ViewHolder, item: CommentCountZero) {
        holder.find<TextView>(R.id.tvCommentCount).text = "暂无评论，快来抢沙发吧"
    }
}

class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Kept on the holder so voiceClick can reach the voice view of the row that was tapped.
     */
    val voiceView: TextView = view.findViewById(R.id.tvVoice)
}

/**
 * A comment or a reply ("回复 name："); a voice comment plays on a tap of its voice.
 * Long press, tap, avatar, reply, voice.
 */
class CommentBinder(
    private val longClick: (CommentBean) -> Unit,
    private val click: (CommentBean) -> Unit,
    private val avatarClick: (CommentBean) -> Unit,
    private val replyClick: (CommentBean) -> Unit,
    private val voiceClick: (CommentBean, CommentViewHolder) -> Unit
) : ItemViewBinder<CommentBean, CommentViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        CommentViewHolder(inflater.inflate(R.layout.enjoy_show_item_comment, parent, false))

    override fun onBindViewHolder(holder: CommentViewHolder, item: CommentBean) {
        val view = holder.itemView
        view.findViewById<SimpleDraweeView>(R.id.sdvAvatar).show(item.avatar)
        view.findViewById<TextView>(R.id.tvNickname).text = item.nickname
        // A contentType of VOICE hides the text and shows the duration view; any other value shows
        // the text.
        val voice = item.contentType == "VOICE"
        val content = view.findViewById<TextView>(R.id.tvContent)
        content.visibility = if (voice) View.GONE else View.VISIBLE
        // A reply is prefixed with the nickname it answers; for example, toNickname X and content
        // hi give 回复 X：hi.
        content.text = if (item.commentType == "REPLY") "回复 ${item.toNickname}：${item.content}" else item.content
        holder.voiceView.visibility = if (voice) View.VISIBLE else View.GONE
        // Shows whole seconds by integer division, so 15800 ms reads 15". The text is set even
        // when the view is hidden.
        holder.voiceView.text = "${item.audioDuration / 1000}\""
        holder.voiceView.setOnClickListener { voiceClick(item, holder) }
        // Returning true consumes the long press, so the tap listener below does not also fire.
        view.setOnLongClickListener { longClick(item); true }
        view.setOnClickListener { click(item) }
        view.findViewById<View>(R.id.sdvAvatar).setOnClickListener { avatarClick(item) }
        view.findViewById<View>(R.id.tvReply).setOnClickListener { replyClick(item) }
    }
}

/** A homework show's row that opens the picker ("上传宝贝趣秀" / "重新上传趣秀"). */
data class EnjoyShowTipItem(val tip: String)

class EnjoyShowTipBinder(private val click: () -> Unit) : ItemViewBinder<EnjoyShowTipItem, ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflate(parent, R.layout.enjoy_show_item_tip)

    override fun onBindViewHolder(holder: ViewHolder, item: EnjoyShowTipItem) {
        // The tap ignores the item, so click is the same whatever the tip says.
        holder.find<TextView>(R.id.tvTip).text = item.tip
        holder.itemView.setOnClickListener { click() }
    }
}

class EnjoyShowReportItemBinder(private val click: (Int, EnjoyShowReportDetailBean) -> Unit) : ItemViewBinder<EnjoyShowReportDetailBean, ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflate(parent, R.layout.enjoy_show_item_report)

    override fun onBindViewHolder(holder: ViewHolder, item: EnjoyShowReportDetailBean) {
        val reason = holder.find<CheckedTextView>(R.id.tvReason)
        reason.text = item.content
        // Shows item.choose as it is. The binder never toggles it, so a new choice appears only
        // after the list rebinds this row.
        reason.isChecked = item.choose
        // The position is read at tap time, so the caller can tell which row to refresh.
        holder.itemView.setOnClickListener { click(holder.adapterPosition, item) }
    }
}

/** The done list's heading, with its count on the right. */
data class TitleItem(val title: String, val subTitle: String)

class TitleItemBinder : ItemViewBinder<TitleItem, ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflate(parent, R.layout.enjoy_show_item_rank_title)

    override fun onBindViewHolder(holder: ViewHolder, item: TitleItem) {
        holder.find<TextView>(R.id.tvTitle).text = item.title
        holder.find<TextView>(R.id.tvSubTitle).text = item.subTitle
    }
}

/** A child's row of the done list, placed in its group by [posType]. */
data class LeaderBoardItem(val children: LeaderBoardChildren, val posType: ListPosType)

class ClickableItemBinder(private val click: (LeaderBoardItem) -> Unit) : ItemViewBinder<LeaderBoardItem, ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflate(parent, R.layout.enjoy_show_item_rank)

    override fun onBindViewHolder(holder: ViewHolder, item: LeaderBoardItem) {
        val child = item.children
        // A rank of 0 or below shows -; for example, rank 0 reads - and rank 3 reads 3.
        holder.find<TextView>(R.id.tvRank).text = if (child.rank > 0) child.rank.toString() else "-"
        holder.find<SimpleDraweeView>(R.id.sdvAvatar).show(child.avatar)
        holder.find<TextView>(R.id.tvNickname).text = child.nickname
        // finished picks the done or not-done label.
        holder.find<TextView>(R.id.tvState).text = if (child.finished) "已完成" else "未完成"
        // only a published post can be opened
        holder.itemView.setOnClickListener { if (child.messageId != 0L) click(item) }
    }
}
