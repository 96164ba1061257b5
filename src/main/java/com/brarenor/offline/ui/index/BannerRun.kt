/*
 * Auto-advances a ViewPager2 one page at a time by chaining ScrollTimer runs, and ties this to the
 * lifecycle it observes. Pause cancels the timer, resume and bind restart it, and destroy cancels
 * it and forgets the pager. The pager is held weakly, so this observer does not keep it alive.
 */
package com.brarenor.offline.ui.index

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager2.widget.ViewPager2
import java.lang.ref.WeakReference

class BannerRun : LifecycleObserver {
    private var pageRef:WeakReference<ViewPager2>?=null
    private var timer: ScrollTimer? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroy(){
        stopScrolling()
        pageRef?.clear()
        pageRef = null
    }

    private fun startScrolling(){
        val wr = pageRef?:return
        val viewPager = wr.get() ?: return
        // Advance to the next page when the timer finishes, then schedule the next one
        val dt = ScrollTimer {
            // Reads pageRef again on each tick, so after destroy, or once the pager is collected,
            // the chain simply stops.
            pageRef?.get()?.let {
                it.setCurrentItem(it.currentItem+1,true)
                startScrolling()
            }
        }
        dt.start()
        timer = dt
    }

    private fun restartScrolling(){
        // Cancelling first keeps at most one timer running at a time.
        stopScrolling()
        pageRef?:return
        startScrolling()
    }

    private fun stopScrolling(){
        timer?.cancel()
        timer = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun pause(){
        stopScrolling()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resume(){
        restartScrolling()
    }

    fun bind(viewPager2: ViewPager2){
        pageRef = WeakReference(viewPager2)
        restartScrolling()
    }
}
