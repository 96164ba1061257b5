package com.brarenor.base.helper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LoadMoreKt {
    /**
     * Calls loadMore only after scrolling stops with the last item visible, and only while
     * canLoadMore is true.
     */
    public static final void addLoadMoreListener(final RecyclerView receiver$0, final LoadMoreCallback loadMore) {
        d.d.b.j.b(receiver$0, "receiver$0");
        d.d.b.j.b(loadMore, "loadMore");

        receiver$0.a((RecyclerView.n) new RecyclerView.n() {
            // Starts at 0 and is updated only for a LinearLayoutManager. With any other layout
            // manager it stays 0.
            private int lastVisiblePosition;


            @Override
            public void a(RecyclerView recyclerView, int newState) {
                d.d.b.j.b(recyclerView, "recyclerView");
                super.a(recyclerView, newState);
                if (newState == 0) { //滚动已停止
                    RecyclerView.a_2 adapter = receiver$0.getAdapter();
                    if (adapter == null) {
                        d.d.b.j.a();
                    }
                    d.d.b.j.a((Object) adapter, "adapter!!");
                    // For example, 20 items with the last visible position at 19 means the list is
                    // at its end.
                    if (adapter.getItemCount() == lastVisiblePosition + 1) { //滚动之后RecyclerView没有剩余的显示项
                        if (loadMore.canLoadMore()) { //可以加载下一页
                            loadMore.loadMore();
                        }
                    }
                }
            }


            @Override
            public void a(RecyclerView recyclerView, int dx, int dy) {
                d.d.b.j.b(recyclerView, "recyclerView");
                super.a(recyclerView, dx, dy);

                RecyclerView.i layoutManager = receiver$0.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisiblePosition = ((LinearLayoutManager) layoutManager).n();
                }
            }
        });
    }
}
