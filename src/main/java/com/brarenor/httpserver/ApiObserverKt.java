package com.brarenor.httpserver;

import android.annotation.SuppressLint;
import android.util.Log;

import d.m;

public final class ApiObserverKt {

	// 出错时回调 onError，否则把数据交给 onRight
	@SuppressLint({"CheckResult"})
	public static final <T> void observe(c.a.g_2<ApiResult<T>> receiver$0,
										 final c.a.d.d_2<T> onRight, final d.d.a.c_2<? super String, ? super Integer, m> onError) {
		d.d.b.j.b(receiver$0, "receiver$0");
		d.d.b.j.b(onRight, "onRight");
		d.d.b.j.b(onError, "onError");
		// isSuccess() true means an error here, matching ApiResult. onRight may receive null data
		// from an empty result.
		receiver$0.a((c.a.d.d_2)(new c.a.d.d_2() {
			public final void handleResult(ApiResult<T> it) {
				if (it.isSuccess()) {
					Log.e("appObserver", it.getErrorText());
					onError.a(it.getErrorText(), it.getErrorCode());
				} else {
					onRight.accept(it.getData());
				}
			}

			@Override
			public void accept(Object value) {
				handleResult((ApiResult<T>) value);
			}
		}), (c.a.d.d_2)(new c.a.d.d_2() {
			// Stream errors always report code -1. A null localized message becomes the text
			// "error is null".
			public final void handleError(Throwable it) {
				it.printStackTrace();
				d.d.b.j.a(it, "it");
				String message;
				if (it.getLocalizedMessage() != null) {
					Log.e("appObserver", it.getLocalizedMessage());
					d.d.a.c_2 callback = onError;
					message = it.getLocalizedMessage();
					d.d.b.j.a(message, "it.localizedMessage");
					callback.a(message, -1);
				} else {
					Log.e("appObserver", "error is null");
					message = "error is null";
					onError.a(message, -1);
				}
			}

			@Override
			public void accept(Object value) {
				handleError((Throwable) value);
			}
		}), (c.a.d.a_2)(EmptyAction.INSTANCE), (c.a.d.d_2)(IgnoreConsumer.INSTANCE));
	}
}
