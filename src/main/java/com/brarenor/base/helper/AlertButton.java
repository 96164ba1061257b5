/*
 * Holds one dialog button's label and click handler for DialogUtils.showAlertDialog. The label
 * starts as null and the handler as a shared no-op, so a button left unconfigured shows no text
 * and does nothing.
 */
package com.brarenor.base.helper;

import android.content.DialogInterface;

public final class AlertButton {
    private String text;

    public final String getText() {
        return text;
    }

    /**
     * 按钮点击时的回调
     */
    public final void setClick(kotlin.jvm.functions.Function1<? super DialogInterface, kotlin.Unit> click) {
        // Rejects null here, so getClick never hands back null.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(click, "click");
        this.click = click;
    }

    /**
     * 按钮文字，为空时不显示该按钮
     */
    public final void setText(String text) {
        this.text = text;
    }

    private kotlin.jvm.functions.Function1<? super DialogInterface, kotlin.Unit> click = IgnoreClick.INSTANCE;

    public final kotlin.jvm.functions.Function1<DialogInterface, kotlin.Unit> getClick() {
        // The cast only narrows the generic type for callers; no check happens at run time.
        return (kotlin.jvm.functions.Function1<DialogInterface, kotlin.Unit>) click;
    }

    /**
     * Default handler: it checks that the dialog argument is non-null and otherwise does nothing.
     */
    static final class IgnoreClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public static final IgnoreClick INSTANCE = new IgnoreClick();

        IgnoreClick() {
            super(1);
        }

        @Override
        public Object invoke(Object it) {
            ignoreClick((DialogInterface) it);
            return kotlin.Unit.INSTANCE;
        }

        public final void ignoreClick(DialogInterface it) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
        }
    }
}
