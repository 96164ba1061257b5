/*
 * Item binders for the multitype lists of the search screens: history entries, lesson and homework
 * results, child results and per-kind headings. Each binder inflates its row layout, fills it from
 * one item and wires clicks to the lambdas its owner passes in, so the binders hold no state
 * beyond those callbacks. UserItemBinder reuses LessonItemBinder's layout and holder, so both
 * kinds of result share one row design.
 */
package com.brarenor.search.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.model.SearchIndexHistory
import com.brarenor.model.SearchResult
import com.brarenor.model.SearchResultSmallTitle
import com.brarenor.offline.R
import com.facebook.drawee.view.SimpleDraweeView
import me.drakeet.multitype.ItemViewBinder

/**
 * A recent search: a tap searches it again ([onClick]); the arrow ([onAction]) does the same
 * from the history's side (moves it to the top).
 */
class SearchIndexHistoryBinder(private val onAction: (SearchIndexHistory) -> Unit, private val onClick: (SearchIndexHistory) -> Unit) :
    ItemViewBinder<SearchIndexHistory, SearchIndexHistoryBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.search_item_history, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: SearchIndexHistory) {
        holder.content.text = item.content
        holder.itemView.setOnClickListener { onClick(item) }
        // onAction runs before onClick, so whatever onAction changes is done by the time onClick
        // handles the same entry.
        holder.action.setOnClickListener {
            onAction(item)
            onClick(item)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder, not on every bind.
         */
        val content: TextView = itemView.findViewById(R.id.tvHistory)
        val action: View = itemView.findViewById(R.id.imavHistoryAction)
    }
}

/** A lesson or homework found: picture, the matched title and its second line. */
class LessonItemBinder(private val onClick: (SearchResult) -> Unit) : ItemViewBinder<SearchResult, LessonItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.search_item_result, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: SearchResult) {
        holder.pic.setImageURI(item.pic)
        holder.text1.text = item.text1
        // The second line is prefixed with the kind's title: a result whose kind title is X and
        // whose text2 is Y shows "X · Y".
        holder.text2.text = "${item.resultType.title()} · ${item.text2}"
        holder.itemView.setOnClickListener { onClick(item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pic: SimpleDraweeView = itemView.findViewById(R.id.sdvResult)
        val text1: TextView = itemView.findViewById(R.id.tvResultText1)
        val text2: TextView = itemView.findViewById(R.id.tvResultText2)
    }
}

/** A child found: avatar, name and age. */
class UserItemBinder(private val onClick: (SearchResult) -> Unit) : ItemViewBinder<SearchResult, LessonItemBinder.ViewHolder>() {

    /**
     * Inflates the same layout as LessonItemBinder and returns its holder, so the view ids it
     * fills are the same.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LessonItemBinder.ViewHolder =
        LessonItemBinder.ViewHolder(inflater.inflate(R.layout.search_item_result, parent, false))

    override fun onBindViewHolder(holder: LessonItemBinder.ViewHolder, item: SearchResult) {
        holder.pic.setImageURI(item.pic)
        holder.text1.text = item.text1
        // Unlike the lesson row, text2 is shown as it comes, with no kind prefix.
        holder.text2.text = item.text2
        holder.itemView.setOnClickListener { onClick(item) }
    }
}

/** The heading of one kind of result on a tab; "更多" ([onMore]) pages that kind. */
class SearchTitleBinder(private val onMore: (SearchResultSmallTitle) -> Unit) :
    ItemViewBinder<SearchResultSmallTitle, SearchTitleBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.search_item_title, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: SearchResultSmallTitle) {
        holder.title.text = item.content
        // GONE rather than INVISIBLE, so a heading without the more link takes no room for it.
        holder.more.visibility = if (item.showMore) View.VISIBLE else View.GONE
        // Set on every bind so the click carries this item, not the one a recycled holder showed
        // before.
        holder.more.setOnClickListener { onMore(item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tvSearchTitle)
        val more: TextView = itemView.findViewById(R.id.tvSearchMore)
    }
}
