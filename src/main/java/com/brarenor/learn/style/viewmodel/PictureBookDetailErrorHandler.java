/*
 * Error callback for fetchPictureBookDetail: turns a failure's message and code into an error
 * ArchData on the same liveData, so observers get a value on failure too.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.PictureBookDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class PictureBookDetailErrorHandler implements Function2<String, Integer, Unit> {
	@Override
	public Unit invoke(String errorMsg, Integer code) {
		liveData.postValue(ArchData.Companion.error(errorMsg, code));
		return Unit.INSTANCE;
	}
	private final MutableLiveData<ArchData<PictureBookDetail>> liveData;
	PictureBookDetailErrorHandler(MutableLiveData<ArchData<PictureBookDetail>> liveData) {
		this.liveData = liveData;
	}
}
