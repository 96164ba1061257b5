/*
 * Success callback for LearnRepository.fetchIndexItems: posts the page of IndexItem values, a
 * PadData wrapped in ArchData, to that call's liveData.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.model.IndexItem;

import io.reactivex.functions.Consumer;

final class IndexItemPageConsumer<T> implements Consumer<T> {
	@Override
	@SuppressWarnings("unchecked")
	public void accept(T t) {
		// The cast checks only that the value is a PadData; the IndexItem element type is erased
		// and not checked here.
		postResult((PadData<IndexItem>) t);
	}

	public final void postResult(PadData<IndexItem> value)
	{
		liveData.postValue(new ArchData<>(value));
	}

	private final MutableLiveData<ArchData<PadData<IndexItem>>> liveData;

	IndexItemPageConsumer(MutableLiveData<ArchData<PadData<IndexItem>>> liveData) {
		this.liveData = liveData;
	}
}
