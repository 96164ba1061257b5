/*
 * Success callback for LearnRepository.requestDubbingEnd: posts each DubbingEndBean, wrapped in
 * ArchData, to the liveData that uploadDubbingAudio returned to its caller.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.DubbingEndBean;

import io.reactivex.functions.Consumer;

final class DubbingEndConsumer<T> implements Consumer<T> {
	@Override
	public void accept(T t) {
		// Throws ClassCastException if anything but a DubbingEndBean arrives.
		postResult((DubbingEndBean) t);
	}

	public final void postResult(DubbingEndBean value)
	{
		liveData.postValue(new ArchData<>(value));
	}

	private final MutableLiveData<ArchData<DubbingEndBean>> liveData;

	DubbingEndConsumer(MutableLiveData<ArchData<DubbingEndBean>> liveData) {
		this.liveData = liveData;
	}
}
