/*
 * Error callback for fetchHomeworkText: the failure's message and code are posted as an error
 * ArchData to the liveData that StringConsumer fills with an empty string on success.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class StringErrorHandler implements Function2<String, Integer, Unit> {
	@Override
	public Unit invoke(String errorMsg, Integer code) {
		liveData.postValue(ArchData.Companion.error(errorMsg, code));
		return Unit.INSTANCE;
	}
	private final MutableLiveData<ArchData<String>> liveData;
	StringErrorHandler(MutableLiveData<ArchData<String>> liveData) {
		this.liveData = liveData;
	}
}
