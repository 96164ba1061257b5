/*
 * Converts 60dp to pixels using the header view's context; IndexHeaderView uses it to initialize
 * its lazy height, giving 120px at density 2, for example.
 */
package com.brarenor.offline.widget;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HeightPxProvider extends Lambda implements Function0 {
    final IndexHeaderView headerView;

    HeightPxProvider(IndexHeaderView view) {
        super(0);
        headerView = view;
    }

    public final int computeHeightPx() {
        return QMUIDisplayHelper.dp2px(this.headerView.getContext(), 60);
    }

    @Override
    public Object invoke() {
        return computeHeightPx();
    }
}
