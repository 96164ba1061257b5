/*
 * Sets up a SwipeRefreshLayout's spinner color and its pull-to-refresh callback, and provides an
 * entry point that can fill in a default color.
 */
package com.brarenor.base.helper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeRefreshKt {
    public static final void setupRefresh(final SwipeRefreshLayout receiver$0, int colorRes, final Function0<Unit> block) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        Intrinsics.checkParameterIsNotNull(block, "block");
        // colorRes is a color resource id, not a color value.
        receiver$0.setColorSchemeResources(colorRes);
        receiver$0.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Refreshing is set to true before block runs, so block or later code must call
                // setRefreshing(false) to hide the spinner.
                receiver$0.setRefreshing(true);
                block.invoke();
            }
        });
    }
    /**
     * When bit 0 of n is set, colorRes is replaced by the yjr_pub_main_highlight color resource;
     * the object argument is ignored.
     */
    public static void setupRefresh(SwipeRefreshLayout swipeRefreshLayout, int colorRes, Function0 block, int n, Object object) {
        if ((n & (1 << 0)) != 0) {
            colorRes = com.brarenor.base.R.color.yjr_pub_main_highlight;
        }
        setupRefresh(swipeRefreshLayout, colorRes, block);
    }
}
