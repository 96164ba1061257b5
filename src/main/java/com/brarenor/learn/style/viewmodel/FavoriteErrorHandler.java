/*
 * Error callback for fetchFavorite: posts the failure's message and code as an error ArchData to
 * the same liveData FavoriteConsumer writes, so observers see one outcome or the other.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.ApiFavorite;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class FavoriteErrorHandler implements Function2<String, Integer, Unit> {
	@Override
	public Unit invoke(String errorMsg, Integer code) {
		liveData.postValue(ArchData.Companion.error(errorMsg, code));
		return Unit.INSTANCE;
	}
	private final MutableLiveData<ArchData<ApiFavorite>> liveData;
	FavoriteErrorHandler(MutableLiveData<ArchData<ApiFavorite>> liveData) {
		this.liveData = liveData;
	}
}
