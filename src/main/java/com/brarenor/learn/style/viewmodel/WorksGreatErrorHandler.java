/*
 * Error callback for fetchWorksGreat: a failed greatWorks request posts its message and code as an
 * error ArchData to the same liveData WorksGreatConsumer fills.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.ApiWorksGreat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class WorksGreatErrorHandler implements Function2<String, Integer, Unit> {
	@Override
	public Unit invoke(String errorMsg, Integer code) {
		liveData.postValue(ArchData.Companion.error(errorMsg, code));
		return Unit.INSTANCE;
	}
	private final MutableLiveData<ArchData<ApiWorksGreat>> liveData;
	WorksGreatErrorHandler(MutableLiveData<ArchData<ApiWorksGreat>> liveData) {
		this.liveData = liveData;
	}
}
