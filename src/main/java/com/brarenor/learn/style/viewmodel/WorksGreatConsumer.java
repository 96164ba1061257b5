/*
 * Success callback for LearnRepository.fetchWorksGreat: wraps the ApiWorksGreat reply in ArchData
 * and posts it to that call's liveData.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.ApiWorksGreat;

import io.reactivex.functions.Consumer;

final class WorksGreatConsumer<T> implements Consumer<T> {
	@Override
	public void accept(T t) {
		// Throws ClassCastException for any other type.
		postResult((ApiWorksGreat) t);
	}

	public final void postResult(ApiWorksGreat value)
	{
		liveData.postValue(new ArchData<>(value));
	}

	private final MutableLiveData<ArchData<ApiWorksGreat>> liveData;

	WorksGreatConsumer(MutableLiveData<ArchData<ApiWorksGreat>> liveData) {
		this.liveData = liveData;
	}
}
