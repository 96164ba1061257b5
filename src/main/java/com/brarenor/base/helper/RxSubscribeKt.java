package com.brarenor.base.helper;

import io.reactivex.ObservableOnSubscribe;

public final class RxSubscribeKt {
    /**
     * onNext receives every value. Errors go only to LogErrorConsumer, which prints them and
     * nothing more.
     */
    public static final <T> io.reactivex.disposables.Disposable subscribeOnIo(ObservableOnSubscribe<T> source, io.reactivex.functions.Consumer<T> onNext) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(source, "source");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(onNext, "onNext");
        return io.reactivex.Observable.create(source)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(onNext, (io.reactivex.functions.Consumer) LogErrorConsumer.INSTANCE);
    }

    static final class LogErrorConsumer<T> implements io.reactivex.functions.Consumer {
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
