/*
 * Success callback for LearnRepository.requestHomeworkDetail, which every fetchPreview and
 * fetchFormal method goes through: the ApiHomeworkDetail is wrapped in ArchData and posted to that
 * request's liveData.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.ApiHomeworkDetail;

import io.reactivex.functions.Consumer;

final class HomeworkDetailConsumer<T> implements Consumer<T> {
	@Override
	public void accept(T t) {
		// Any other emitted type throws ClassCastException.
		postResult((ApiHomeworkDetail) t);
	}

	public final void postResult(ApiHomeworkDetail value)
	{
		liveData.postValue(new ArchData<>(value));
	}

	private final MutableLiveData<ArchData<ApiHomeworkDetail>> liveData;

	HomeworkDetailConsumer(MutableLiveData<ArchData<ApiHomeworkDetail>> liveData) {
		this.liveData = liveData;
	}
}
