/*
 * Paging hooks used by addLoadMoreListener, where canLoadMore gates each loadMore call.
 */
package com.brarenor.base.helper;

public interface LoadMoreCallback {
    boolean canLoadMore();

    void loadMore();
}
