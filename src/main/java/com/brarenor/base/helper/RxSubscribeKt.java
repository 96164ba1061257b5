/*
 * Runs an Observable source on the io scheduler and delivers its items to onNext on the Android
 * main thread. Errors go to one shared consumer that prints the stack trace.
 */
package com.brarenor.base.helper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

public final class RxSubscribeKt {
    public static final <T> Disposable subscribeOnIo(ObservableOnSubscribe<T> source, Consumer<T> onNext) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        Intrinsics.checkParameterIsNotNull(onNext, "onNext");
        // Completion has no handler; disposing the returned Disposable cancels the source's work.
        return Observable.create(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, (Consumer) LogErrorConsumer.INSTANCE);
    }

    /**
     * Keeps no state, so one instance serves every subscription.
     */
    static final class LogErrorConsumer<T> implements Consumer {
        public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

        public final void printError(Throwable t) {
            t.printStackTrace();
        }

        @Override
        public void accept(Object t) {
            // Errors are only printed, not rethrown, so the stream simply ends.
            printError((Throwable) t);
        }
    }
}
