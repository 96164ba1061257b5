/*
 * Success callback for LearnRepository.fetchWorksShare: wraps the ApiWorksShare reply in ArchData
 * and posts it to that call's liveData.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.ApiWorksShare;

import io.reactivex.functions.Consumer;

final class WorksShareConsumer<T> implements Consumer<T> {
	@Override
	public void accept(T t) {
		// Throws ClassCastException for any other type.
		postResult((ApiWorksShare) t);
	}

	public final void postResult(ApiWorksShare value)
	{
		liveData.postValue(new ArchData<>(value));
	}

	private final MutableLiveData<ArchData<ApiWorksShare>> liveData;

	WorksShareConsumer(MutableLiveData<ArchData<ApiWorksShare>> liveData) {
		this.liveData = liveData;
	}
}
