package com.brarenor.base.ui;

import d.m;

/**
 * Shared no-op action, used as showTip's default button click.
 */
final class IgnoreAction extends d.d.b.k implements d.d.a.a_2 {
    public static final IgnoreAction INSTANCE = new IgnoreAction();

    public final void ignore() {
    }

    IgnoreAction() {
        super(0);
    }

    @Override
    public Object a() {
        ignore();
        return m.a;
    }
}
