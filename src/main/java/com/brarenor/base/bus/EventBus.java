/*
 * Process-wide event bus built on one PublishSubject: post pushes any object in, and observeEvents
 * returns only the events of one class, delivered on the Android main thread. A subscriber sees
 * only events posted after it subscribes.
 */
package com.brarenor.base.bus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import kotlin.jvm.internal.Intrinsics;

/**
 * 基于PublishSubject的事件总线，事件在主线程分发给观察者
 */
public final class EventBus {
    public static final EventBus instance = new EventBus();

    @SuppressWarnings("unchecked")
    private final Subject<Object> bus = (Subject<Object>) PublishSubject.create();

    private EventBus() {}

    public final <T> Observable<T> observeEvents(Class<T> zlass) {
        Intrinsics.checkParameterIsNotNull(zlass, "zlass");
        // ofType also passes subclasses of zlass, cast to T.
        return bus.ofType(zlass).observeOn(AndroidSchedulers.mainThread());
    }

    public final void post(Object anyEvent) {
        Intrinsics.checkParameterIsNotNull(anyEvent, "anyEvent");
        bus.onNext(anyEvent);
    }

    /**
     * The shared bus's events of one type, for callers that name the bus statically (RxBus.toObservable).
     */
    public static <T> Observable<T> toObservable(Class<T> eventType) {
        return instance.observeEvents(eventType);
    }
}
