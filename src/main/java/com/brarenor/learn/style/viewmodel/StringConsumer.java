/*
 * Success callback for LearnRepository.fetchHomeworkText: posts an ArchData holding an empty
 * string, so observers learn only that the request succeeded.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;

import io.reactivex.functions.Consumer;

final class StringConsumer<T> implements Consumer<T> {
	@Override
	public void accept(T t) {
		postEmpty((String) t);
	}

	public final void postEmpty(String value)
	{
		liveData.postValue(new ArchData<>(""));
	}

	private final MutableLiveData<ArchData<String>> liveData;

	StringConsumer(MutableLiveData<ArchData<String>> liveData) {
		this.liveData = liveData;
	}
}
