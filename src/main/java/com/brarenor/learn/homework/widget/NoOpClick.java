package com.brarenor.learn.homework.widget;

import d.d.a.a_2;
import d.d.b.k;
import d.m;

/**
 * A shared stateless callback whose a() does nothing and returns m.a.
 */
final class NoOpClick extends k implements a_2 {
    public static final NoOpClick INSTANCE = new NoOpClick();

    NoOpClick() {
        super(0);
    }

    @Override
    public Object a() {
        doNothing();
        return m.a;
    }

    public final void doNothing() {
    }
}
