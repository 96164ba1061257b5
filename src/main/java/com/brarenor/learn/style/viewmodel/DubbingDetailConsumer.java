/*
 * Success callback for LearnRepository's dubbing detail requests: each DubbingDetailBean is
 * wrapped in an ArchData and posted to that request's liveData.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.DubbingDetailBean;

import io.reactivex.functions.Consumer;

final class DubbingDetailConsumer<T> implements Consumer<T> {
	@Override
	public void accept(T t) {
		// Throws ClassCastException for any other type.
		postResult((DubbingDetailBean) t);
	}

	public final void postResult(DubbingDetailBean value)
	{
		liveData.postValue(new ArchData<>(value));
	}

	private final MutableLiveData<ArchData<DubbingDetailBean>> liveData;

	DubbingDetailConsumer(MutableLiveData<ArchData<DubbingDetailBean>> liveData) {
		this.liveData = liveData;
	}
}
