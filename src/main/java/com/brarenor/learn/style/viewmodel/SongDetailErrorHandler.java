/*
 * Error callback for fetchSongDetail: the failure's message and code become an error ArchData on
 * the same liveData that SongDetailConsumer writes on success.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.ApiSongDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class SongDetailErrorHandler implements Function2<String, Integer, Unit> {
	@Override
	public Unit invoke(String errorMsg, Integer code) {
		liveData.postValue(ArchData.Companion.error(errorMsg, code));
		return Unit.INSTANCE;
	}
	private final MutableLiveData<ArchData<ApiSongDetail>> liveData;
	SongDetailErrorHandler(MutableLiveData<ArchData<ApiSongDetail>> liveData) {
		this.liveData = liveData;
	}
}
