/*
 * Posts an error ArchData to a dubbing-end liveData; uploadDubbingAudio uses it for a failed token
 * request and requestDubbingEnd for a failed end report, both on the same liveData.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.DubbingEndBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class DubbingEndErrorHandler implements Function2<String, Integer, Unit> {
	@Override
	public Unit invoke(String errorMsg, Integer code) {
		liveData.postValue(ArchData.Companion.error(errorMsg, code));
		return Unit.INSTANCE;
	}
	private final MutableLiveData<ArchData<DubbingEndBean>> liveData;
	DubbingEndErrorHandler(MutableLiveData<ArchData<DubbingEndBean>> liveData) {
		this.liveData = liveData;
	}
}
