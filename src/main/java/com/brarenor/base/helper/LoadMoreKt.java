/*
 * Requests the next page when a RecyclerView stops scrolling with its last item visible.
 * onScrolled records the last visible position from a LinearLayoutManager. When scrolling goes
 * idle, onScrollStateChanged compares that position with the adapter count and calls loadMore if
 * canLoadMore allows it.
 */
package com.brarenor.base.helper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class LoadMoreKt {
    public static final void addLoadMoreListener(final RecyclerView receiver$0, final LoadMoreCallback loadMore) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        Intrinsics.checkParameterIsNotNull(loadMore, "loadMore");

        receiver$0.addOnScrollListener((RecyclerView.OnScrollListener) new RecyclerView.OnScrollListener() {
            // Starts at 0 and is updated only while scrolling under a LinearLayoutManager; other
            // layout managers leave it unchanged.
            private int lastVisiblePosition;


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == 0) { //滚动已停止
                    RecyclerView.Adapter adapter = receiver$0.getAdapter();
                    // Throws if no adapter is attached when scrolling stops.
                    if (adapter == null) {
                        Intrinsics.throwNpe();
                    }
                    Intrinsics.checkExpressionValueIsNotNull((Object) adapter, "adapter!!");
                    // For example, with 20 items a last position of 19 matches; if no item is
                    // visible, the position is -1, which matches an empty adapter.
                    if (adapter.getItemCount() == lastVisiblePosition + 1) { //滚动之后RecyclerView没有剩余的显示项
                        // Every idle stop at the bottom asks again, so canLoadMore must return
                        // false while a load is running to avoid duplicate requests.
                        if (loadMore.canLoadMore()) { //可以加载下一页
                            loadMore.loadMore();
                        }
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = receiver$0.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
            }
        });
    }
}
