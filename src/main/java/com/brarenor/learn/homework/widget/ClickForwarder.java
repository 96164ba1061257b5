package com.brarenor.learn.homework.widget;

import d.d.a.a_2;
import d.d.b.k;
import d.m;

/**
 * Wraps the callback so each a() call invokes click.a() exactly once.
 */
final class ClickForwarder extends k implements a_2 {

    final a_2 click;

    ClickForwarder(a_2 click) {
        super(0);
        this.click = click;
    }

    @Override
    public Object a() {
        invokeClick();
        return m.a;
    }

    public final void invokeClick() {
        // A null click fails here on tap, not at construction.
        click.a();
    }

}
