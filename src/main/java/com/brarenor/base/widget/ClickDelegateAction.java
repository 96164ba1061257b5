/*
 * Wraps a no-argument callback as a Kotlin Function0 for TipLayout to pass to
 * ViewClickKt.onViewClick. invoke runs the wrapped block, then returns Unit.
 */
package com.brarenor.base.widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClickDelegateAction extends Lambda<Unit> implements Function0<Unit> {
    private final Function0<Unit> btnClick;

    ClickDelegateAction(Function0<Unit> block) {
        // Arity 0 given to Lambda matches Function0's zero parameters.
        super(0);
        this.btnClick = block;
    }

    @Override
    public Unit invoke() {
        invokeWrapped();
        return Unit.INSTANCE;
    }

    public final void invokeWrapped() {
        btnClick.invoke();
    }
}
