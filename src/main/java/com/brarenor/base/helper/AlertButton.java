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
    public final void setClick(d.d.a.b_2<? super DialogInterface, d.m> click) {
        d.d.b.j.b(click, "click");
        this.click = click;
    }

    /**
     * 按钮文字，为空时不显示该按钮
     */
    public final void setText(String text) {
        this.text = text;
    }

    /**
     * Defaults to IgnoreClick, so a button given only text still has a click that does nothing.
     */
    private d.d.a.b_2<? super DialogInterface, d.m> click = IgnoreClick.INSTANCE;

    /**
     * The cast only narrows the wildcard, because a click taking a supertype of DialogInterface
     * also accepts a DialogInterface.
     */
    public final d.d.a.b_2<DialogInterface, d.m> getClick() {
        return (d.d.a.b_2<DialogInterface, d.m>) click;
    }

    /**
     * Shared no-op click. It keeps a single instance, so every default button refers to the same
     * object.
     */
    static final class IgnoreClick extends d.d.b.k implements d.d.a.b_2 {
        public static final IgnoreClick INSTANCE = new IgnoreClick();

        IgnoreClick() {
            super(1);
        }

        @Override
        public Object a(Object it) {
            ignoreClick((DialogInterface) it);
            return d.m.a;
        }

        public final void ignoreClick(DialogInterface it) {
            d.d.b.j.b(it, "it");
        }
    }
}
