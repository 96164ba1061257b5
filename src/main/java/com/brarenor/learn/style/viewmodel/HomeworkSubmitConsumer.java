package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.model.ApiHomeworkSubmit;

import io.reactivex.functions.Consumer;

/**
 * Posts each parsed ApiHomeworkSubmit as a success. It works only behind HomeworkSubmitParser, because
 * any other value type fails the cast.
 */
final class HomeworkSubmitConsumer<T> implements Consumer<T> {
	@Override
	public void accept(T t) {
		postResult((ApiHomeworkSubmit) t);
	}

	public final void postResult(ApiHomeworkSubmit value)
	{
		liveData.postValue(new ArchData<>(value));
	}

	private final MutableLiveData<ArchData<ApiHomeworkSubmit>> liveData;

	HomeworkSubmitConsumer(MutableLiveData<ArchData<ApiHomeworkSubmit>> liveData) {
		this.liveData = liveData;
	}
}
