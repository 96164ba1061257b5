package com.brarenor.base.helper;

import c.a.i_2;

public final class RxSubscribeKt {
    /**
     * onNext receives every value. Errors go only to LogErrorConsumer, which prints them and
     * nothing more.
     */
    public static final <T> c.a.b.b_2 subscribeOnIo(i_2<T> source, c.a.d.d_2<T> onNext) {
        d.d.b.j.b(source, "source");
        d.d.b.j.b(onNext, "onNext");
        return c.a.g_2.a(source)
                .b(c.a.h.a_2.b())
                .a(c.a.a.b.a_2.a())
                .a(onNext, (c.a.d.d_2) LogErrorConsumer.INSTANCE);
    }

    static final class LogErrorConsumer<T> implements c.a.d.d_2 {
        public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

        public final void printError(Throwable t) {
            t.printStackTrace();
        }

        @Override
        public void accept(Object t) {
            printError((Throwable) t);
        }
    }
}
