package com.brarenor.base.helper

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brarenor.base.R
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * Pull-to-refresh calls [block]; the screen sets isRefreshing back to false when the data is in.
 */
fun SwipeRefreshLayout.setupRefresh(colorRes: Int = R.color.yjr_pub_main_highlight, block: () -> Unit) =
    SwipeRefreshKt.setupRefresh(this, colorRes, block)

/**
 * Asks [callback] for the next page when scrolling stops at the last item; see [LoadMoreKt.addLoadMoreListener].
 */
fun RecyclerView.bindLoadMore(callback: LoadMoreCallback) = LoadMoreKt.addLoadMoreListener(this, callback)

/**
 * The list screens' names for [bindLoadMore]: [callback] is asked for the next page at the list's end.
 */
object ListScrollHelper {
    @JvmStatic
    fun attach(recyclerView: RecyclerView, callback: LoadMoreCallback) = recyclerView.bindLoadMore(callback)

    /** While a list scrolls, pictures wait (Fresco's pipeline is paused) ... */
    @JvmStatic
    fun onScrolling() {
        if (Fresco.hasBeenInitialized()) Fresco.getImagePipeline().pause()
    }

    /** ... and load once it stops. */
    @JvmStatic
    fun onIdle() {
        if (Fresco.hasBeenInitialized()) Fresco.getImagePipeline().resume()
    }
}

fun RecyclerView.attach(callback: LoadMoreCallback) = bindLoadMore(callback)
