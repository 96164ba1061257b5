/*
 * Error callback for submitPictureBookEnd: a failed end report posts its message and code as an
 * error ArchData to the same liveData PictureBookEndConsumer fills.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.PictureBookEnd;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class PictureBookEndErrorHandler implements Function2<String, Integer, Unit> {
	@Override
	public Unit invoke(String errorMsg, Integer code) {
		liveData.postValue(ArchData.Companion.error(errorMsg, code));
		return Unit.INSTANCE;
	}
	private final MutableLiveData<ArchData<PictureBookEnd>> liveData;
	PictureBookEndErrorHandler(MutableLiveData<ArchData<PictureBookEnd>> liveData) {
		this.liveData = liveData;
	}
}
