package com.brarenor.base.helper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshKt {
    /**
     * The indicator is set to refreshing before block runs, and nothing here sets it back to
     * false.
     */
    public static final void setupRefresh(final SwipeRefreshLayout receiver$0, int colorRes, final d.d.a.a_2<d.m> block) {
        d.d.b.j.b(receiver$0, "receiver$0");
        d.d.b.j.b(block, "block");
        receiver$0.setColorSchemeResources(colorRes);
        receiver$0.setOnRefreshListener((SwipeRefreshLayout.b_2) new SwipeRefreshLayout.b_2() {
            @Override
            public final void a() {
                receiver$0.setRefreshing(true);
                block.a();
            }
        });
    }
    /**
     * When bit 0 of n is set, colorRes falls back to yjr_pub_main_highlight.
     */
    public static void setupRefresh(SwipeRefreshLayout swipeRefreshLayout, int colorRes, d.d.a.a_2 block, int n, Object object) {
        if ((n & (1 << 0)) != 0) {
            colorRes = com.brarenor.base.R.color.yjr_pub_main_highlight;
        }
        setupRefresh(swipeRefreshLayout, colorRes, block);
    }
}
