/*
 * Success callback for LearnRepository.fetchShare: whichever share request the type chose, the
 * ApiShare reply is wrapped in ArchData and posted to that call's liveData.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.ApiShare;

import io.reactivex.functions.Consumer;

final class ShareConsumer<T> implements Consumer<T> {
	@Override
	public void accept(T t) {
		postResult((ApiShare) t);
	}

	public final void postResult(ApiShare value)
	{
		liveData.postValue(new ArchData<>(value));
	}

	private final MutableLiveData<ArchData<ApiShare>> liveData;

	ShareConsumer(MutableLiveData<ArchData<ApiShare>> liveData) {
		this.liveData = liveData;
	}
}
