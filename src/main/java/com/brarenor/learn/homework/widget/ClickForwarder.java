package com.brarenor.learn.homework.widget;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Wraps the callback so each invoke() call invokes click.invoke() exactly once.
 */
final class ClickForwarder extends Lambda implements Function0 {

    final Function0 click;

    ClickForwarder(Function0 click) {
        super(0);
        this.click = click;
    }

    @Override
    public Object invoke() {
        invokeClick();
        return Unit.INSTANCE;
    }

    public final void invokeClick() {
        // A null click fails here on tap, not at construction.
        click.invoke();
    }

}
