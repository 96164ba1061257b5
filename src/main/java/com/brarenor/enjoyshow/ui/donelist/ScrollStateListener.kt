/*
 * Forwards RecyclerView scroll state to ListScrollHelper: the idle state calls onIdle, and every
 * other state calls onScrolling.
 */
package com.brarenor.enjoyshow.ui.donelist

import androidx.recyclerview.widget.RecyclerView
import com.brarenor.base.helper.ListScrollHelper

internal class ScrollStateListener : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Dragging and settling both count as scrolling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //空闲状态
            ListScrollHelper.onIdle()
        } else {
            //正在滚动
            ListScrollHelper.onScrolling()
        }
    }
}
