/*
 * Shared Function0 that does nothing and returns Unit. TipLayout.show$default passes INSTANCE when
 * the mask bit for the click action is set.
 */
package com.brarenor.base.widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyClickAction extends Lambda<Unit> implements Function0<Unit> {

    public static final EmptyClickAction INSTANCE = new EmptyClickAction();

    EmptyClickAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        noOp();
        return Unit.INSTANCE;
    }

    public final void noOp(){

    }

}
