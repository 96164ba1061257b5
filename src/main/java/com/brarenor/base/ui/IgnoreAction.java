/*
 * Shared stateless no-op Function0 that showTip$default substitutes when no button click action is
 * given.
 */
package com.brarenor.base.ui;

import kotlin.Unit;

final class IgnoreAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final IgnoreAction INSTANCE = new IgnoreAction();

    public final void ignore() {
    }

    IgnoreAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        ignore();
        return Unit.INSTANCE;
    }
}
