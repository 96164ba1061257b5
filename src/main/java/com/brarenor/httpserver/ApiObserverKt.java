/*
 * Subscribes to a stream of ApiResult values and routes each one to one of two callbacks. A result
 * whose success flag is set goes to onError with its text and code. Any other result hands its
 * data to onRight. A stream failure goes to onError with the throwable's message, or a fixed text,
 * and code -1. subscribeApi only forwards to observe.
 */
package com.brarenor.httpserver;

import android.annotation.SuppressLint;
import android.util.Log;

import kotlin.Unit;

public final class ApiObserverKt {

	/**
	 * The same as observe, under the name the upload service uses.
	 */
	public static final <T> void subscribeApi(io.reactivex.Observable<ApiResult<T>> receiver$0,
											  final io.reactivex.functions.Consumer<T> onRight, final kotlin.jvm.functions.Function2<? super String, ? super Integer, Unit> onError) {
		observe(receiver$0, onRight, onError);
	}

	// 出错时回调 onError，否则把数据交给 onRight
	@SuppressLint({"CheckResult"})
	public static final <T> void observe(io.reactivex.Observable<ApiResult<T>> receiver$0,
										 final io.reactivex.functions.Consumer<T> onRight, final kotlin.jvm.functions.Function2<? super String, ? super Integer, Unit> onError) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(onRight, "onRight");
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(onError, "onError");
		// The four arguments are onNext, onError, onComplete and onSubscribe. Completion and the
		// Disposable are ignored. The Disposable that subscribe returns is not kept, so the caller
		// cannot cancel the subscription; it lasts until the stream completes or fails.
		receiver$0.subscribe((io.reactivex.functions.Consumer)(new io.reactivex.functions.Consumer() {
			public final void handleResult(ApiResult<T> it) throws Exception {
				// A set flag marks an error result here. For example, a 404 reply mapped by
				// JsonDataConverter arrives with isSuccess() true and code 404, and ends as
				// onError(text, 404).
				if (it.isSuccess()) {
					Log.e("appObserver", it.getErrorText());
					onError.invoke(it.getErrorText(), it.getErrorCode());
				} else {
					// getData can be null, for example for results from
					// ApiResult.Companion.empty(), so onRight must accept null.
					onRight.accept(it.getData());
				}
			}

			@Override
			public void accept(Object value) throws Exception {
				handleResult((ApiResult<T>) value);
			}
		}), (io.reactivex.functions.Consumer)(new io.reactivex.functions.Consumer() {
			// For streams from ApiRequester.request, network failures are already turned into
			// results upstream. Failures that land here come from the later mapping steps, such as
			// a reply whose code is not a number.
			public final void handleError(Throwable it) {
				it.printStackTrace();
				kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(it, "it");
				String message;
				// When the throwable has no localized message, the fixed text "error is null" is
				// reported instead, so onError always gets a non-null string.
				if (it.getLocalizedMessage() != null) {
					Log.e("appObserver", it.getLocalizedMessage());
					kotlin.jvm.functions.Function2 callback = onError;
					message = it.getLocalizedMessage();
					kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(message, "it.localizedMessage");
					callback.invoke(message, -1);
				} else {
					Log.e("appObserver", "error is null");
					message = "error is null";
					onError.invoke(message, -1);
				}
			}

			@Override
			public void accept(Object value) {
				handleError((Throwable) value);
			}
		}), (io.reactivex.functions.Action)(EmptyAction.INSTANCE), (io.reactivex.functions.Consumer)(IgnoreConsumer.INSTANCE));
	}
}
