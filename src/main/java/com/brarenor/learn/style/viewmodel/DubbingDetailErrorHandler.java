/*
 * Error callback paired with DubbingDetailConsumer: the message and code of a failed request
 * become an error ArchData posted to the same liveData, so observers get a value on failure too.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.DubbingDetailBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class DubbingDetailErrorHandler implements Function2<String, Integer, Unit> {
	@Override
	public Unit invoke(String errorMsg, Integer code) {
		liveData.postValue(ArchData.Companion.error(errorMsg, code));
		return Unit.INSTANCE;
	}
	private final MutableLiveData<ArchData<DubbingDetailBean>> liveData;
	DubbingDetailErrorHandler(MutableLiveData<ArchData<DubbingDetailBean>> liveData) {
		this.liveData = liveData;
	}
}
