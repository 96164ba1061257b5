package com.brarenor.base.helper

import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * A list's adapter and its items, set on the list given: register binders, then replace the items.
 */
class ListAdapterBinding(recyclerView: RecyclerView) {
    private val adapter = MultiTypeAdapter()
    private val items = Items()

    init {
        adapter.items = items
        recyclerView.adapter = adapter
    }

    @Suppress("UNCHECKED_CAST")
    fun register(cls: Class<*>, binder: ItemViewBinder<*, *>): ListAdapterBinding {
        adapter.register(cls as Class<Any>, binder as ItemViewBinder<Any, *>)
        return this
    }

    fun clearItems() {
        items.clear()
        adapter.notifyDataSetChanged()
    }

    fun setItems(list: List<Any>) {
        items.addAll(list)
        adapter.notifyDataSetChanged()
    }

    fun isEmpty(): Boolean = items.isEmpty()

    /** Ends a load: the list shows its items. */
    fun finishLoadMore() {
        adapter.notifyDataSetChanged()
    }
}
