package com.brarenor.base.bus;

import c.a.g_2;
import c.a.i.c_2;

import d.d.b.j;

/**
 * 基于PublishSubject的事件总线，事件在主线程分发给观察者
 */
public final class EventBus {
    /**
     * The single shared instance; the private constructor keeps every post and every observer on
     * this one bus.
     */
    public static final EventBus instance = new EventBus();

    @SuppressWarnings("unchecked")
    private final c_2<Object> bus = (c_2<Object>) c.a.i.a_2.a();

    private EventBus() {}

    public final <T> g_2<T> observeEvents(Class<T> zlass) {
        j.b(zlass, "zlass");
        return bus.b(zlass).a(c.a.a.b.a_2.a());
    }

    public final void post(Object anyEvent) {
        j.b(anyEvent, "anyEvent");
        bus.onNext(anyEvent);
    }
}
