package com.brarenor.points.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.base.data.ArchData
import com.brarenor.base.ui.BaseFragment
import com.brarenor.model.ApiPointsIndex
import com.brarenor.model.PointsGoods
import com.brarenor.offline.R
import com.brarenor.points.ui.minepoints.MinePointsActivity
import com.brarenor.points.ui.recordlist.RecordListActivity
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The points tab of the main screen: the points the child has, the way to the points history and the exchange
 * records, and the goods to exchange (a tap opens the exchange). Loaded again on every resume, so an exchange
 * shows at once.
 */
class PointsFragment : BaseFragment() {

    private lateinit var viewModel: PointsViewModel
    private val items = Items()
    private val adapter = MultiTypeAdapter(items)

    override fun getLayoutId(): Int = R.layout.points_fragment

    override fun initParams() {
        viewModel = PointsViewModel.get(this)
        adapter.register(PointsGoods::class.java, PointsGoodsBinder())
    }

    override fun initViews() {
    }

    override fun initEvents() {
        findView<TextView>(R.id.tvMinePoints).setOnClickListener { MinePointsActivity.start(requireContext()) }
        findView<TextView>(R.id.tvRecords).setOnClickListener { RecordListActivity.start(requireContext()) }
        val recyclerView = findView<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        viewModel.indexResource().observe(viewLifecycleOwner) { onIndexLoaded(it) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadIndex()
    }

    private fun onIndexLoaded(result: ArchData<ApiPointsIndex>) {
        handleResult(result, {}) { index ->
            findView<TextView>(R.id.tvScore).text = index.score.toString()
            items.clear()
            items.addAll(index.showGoods)
            adapter.notifyDataSetChanged()
            val empty = findView<TextView>(R.id.tvEmpty)
            empty.text = index.emptyMsg
            empty.visibility = if (index.showGoods.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
