/*
 * Shows one tab of the search results, reading them from the activity-wide SearchResultViewModel
 * that the screen fills. Each time new results arrive, the tab takes its own type's list, regroups
 * it under a heading per kind into the items list the adapter shows, and redraws. Headings open
 * the paged list of their kind for the current keyword; a result row opens its detail through
 * ResultNavigator.
 */
package com.brarenor.search.ui.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.base.data.ResultType
import com.brarenor.model.SearchResult
import com.brarenor.model.SearchResultEnum
import com.brarenor.model.SearchResultSmallTitle
import com.brarenor.model.SearchTypeEnum
import com.brarenor.offline.R
import com.brarenor.search.binder.LessonItemBinder
import com.brarenor.search.binder.SearchTitleBinder
import com.brarenor.search.binder.UserItemBinder
import com.brarenor.search.router.ResultNavigator
import com.brarenor.search.ui.list.SearchResultListActivity
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * One tab of the search results: the results of its type from the screen's search, under a
 * heading per kind ("更多" pages that kind), or a tip when there are none. A result opens its screen.
 */
class SearchResultTabFragment : Fragment() {
    private val adapter = MultiTypeAdapter()
    val items = Items()
    private lateinit var type: SearchTypeEnum

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.search_fragment_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The type comes from the arguments that create wrote, so the fragment must be made
        // through create.
        type = SearchTypeEnum.valueOf(requireArguments().getString(ARG_TYPE)!!)
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        val empty = view.findViewById<TextView>(R.id.tvEmpty)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        adapter.setItems(items)
        // Scoped to the activity, so every tab and the screen share one instance and one search.
        val viewModel = SearchResultViewModel.create(requireActivity())
        adapter.register(SearchResultSmallTitle::class.java, SearchTitleBinder { title ->
            val kind = SearchResultEnum.values().first { it.title() == title.content }
            SearchResultListActivity.start(requireContext(), viewModel.searchContent, kind)
        })
        adapter.register(SearchResult::class.java)
            .to(LessonItemBinder { ResultNavigator.open(requireContext(), it) }, UserItemBinder { ResultNavigator.open(requireContext(), it) })
            .withClassLinker { _, item -> if (item.dataType == SearchTypeEnum.USER) UserItemBinder::class.java else LessonItemBinder::class.java }
        viewModel.results().observe(viewLifecycleOwner) { resource ->
            if (resource.type != ResultType.RIGHT || resource.data == null) {
                return@observe
            }
            val found = resource.data!![type] ?: emptyList()
            items.clear()
            // groupBy keeps the order in which kinds first appear: kinds SONG, DUBBING, SONG give
            // a SONG heading with two rows, then a DUBBING heading with one.
            found.groupBy { it.resultType }.forEach { (kind, results) ->
                items.add(SearchResultSmallTitle(kind.title(), true))
                items.addAll(results)
            }
            empty.visibility = if (found.isEmpty()) View.VISIBLE else View.GONE
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        private const val ARG_TYPE = "type"

        fun create(type: SearchTypeEnum): SearchResultTabFragment = SearchResultTabFragment().apply {
            arguments = Bundle().apply { putString(ARG_TYPE, type.name) }
        }
    }
}
