/*
 * Loads the feedback history from the view model and turns each entry into display rows. One
 * adapter shows them, reusing a single row layout for both text and picture rows. The adapter
 * holds the same list object that initData clears and refills, so notifyDataSetChanged is enough
 * for it to show a new load.
 */
package com.brarenor.offline.ui.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.base.helper.load
import com.brarenor.base.ui.BaseFragment
import com.brarenor.base.ui.handleResource
import com.brarenor.model.FeedbackItem4Show
import com.brarenor.model.FeedbackItemType
import com.brarenor.offline.R
import com.brarenor.offline.viewmodel.SelectedImageViewModel
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The user's earlier feedback and the answers to it (toFeedbackHistory in xml/feedback_graph.xml):
 * an answer is one row, a user's feedback one row for its text and one for each picture.
 */
class FeedbackHistoryFragment : BaseFragment() {

    private lateinit var feedbackVM: SelectedImageViewModel
    private lateinit var recyclerView: RecyclerView
    /**
     * Shared by reference with HistoryAdapter; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private val rows = arrayListOf<FeedbackItem4Show>()

    override fun getLayoutId() = R.layout.frg_feedback_history

    override fun initViewModel() {
        feedbackVM = SelectedImageViewModel.factory.create(requireActivity())
    }

    override fun initViews() {
        recyclerView = findView(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = HistoryAdapter(rows)
    }

    override fun initData() {
        // Observed with the fragment as lifecycle owner. Each resource emitted rebuilds the whole
        // row list instead of appending to it.
        feedbackVM.loadHistory().observe(this) { resource ->
            handleResource(resource) { items ->
                rows.clear()
                items.forEach { item ->
                    if (item.userType == "ADMIN") {
                        rows.add(FeedbackItem4Show.genAdminContent(item))
                    } else {
                        rows.add(FeedbackItem4Show.genUserContent(item))
                        // Picture rows follow their text row in the order of the images list, and
                        // a null list adds none; a feedback with two pictures gives three rows.
                        item.images?.forEach { rows.add(FeedbackItem4Show.genUserImage(it)) }
                    }
                }
                // The whole list is redrawn because rows can be removed or shifted between loads.
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    private class HistoryAdapter(private val rows: List<FeedbackItem4Show>) : RecyclerView.Adapter<HistoryAdapter.Holder>() {

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val tvWho: TextView = view.findViewById(R.id.tvWho)
            val tvTime: TextView = view.findViewById(R.id.tvTime)
            val tvContent: TextView = view.findViewById(R.id.tvContent)
            val sdvImage: SimpleDraweeView = view.findViewById(R.id.sdvImage)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_history, parent, false))

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            val image = row.type == FeedbackItemType.USER_IMAGE
            // Picture rows get no sender label; ADMIN_CONTENT is labelled as customer service and
            // every other text row as the user.
            holder.tvWho.text = if (row.type == FeedbackItemType.ADMIN_CONTENT) "客服" else if (image) "" else "我"
            holder.tvTime.text = row.createTime
            holder.tvContent.visibility = if (image) View.GONE else View.VISIBLE
            // Both the text view and the image view are set on every bind, whether shown or
            // hidden, because a holder can be reused between text rows and picture rows.
            holder.tvContent.text = if (image) "" else row.text
            holder.sdvImage.visibility = if (image) View.VISIBLE else View.GONE
            // For a picture row, the text field holds the image address; every other row passes
            // null to the load helper.
            holder.sdvImage.load(if (image) row.text else null)
        }
    }
}
