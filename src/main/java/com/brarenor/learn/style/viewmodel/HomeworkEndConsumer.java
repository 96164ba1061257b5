/*
 * Success callback for LearnRepository.submitHomeworkEnd: wraps the ApiHomeworkEnd reply in
 * ArchData and posts it, from any thread, to the liveData that call returned.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.ApiHomeworkEnd;

import io.reactivex.functions.Consumer;

final class HomeworkEndConsumer<T> implements Consumer<T> {
	@Override
	public void accept(T t) {
		// Throws ClassCastException unless the value is an ApiHomeworkEnd.
		postResult((ApiHomeworkEnd) t);
	}

	public final void postResult(ApiHomeworkEnd value)
	{
		liveData.postValue(new ArchData<>(value));
	}

	private final MutableLiveData<ArchData<ApiHomeworkEnd>> liveData;

	HomeworkEndConsumer(MutableLiveData<ArchData<ApiHomeworkEnd>> liveData) {
		this.liveData = liveData;
	}
}
