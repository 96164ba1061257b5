/*
 * Error callback for fetchIndexItems: the message and code of a failed page request are posted as
 * an error ArchData to the liveData that IndexItemPageConsumer fills on success.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.model.IndexItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class IndexItemPageErrorHandler implements Function2<String, Integer, Unit> {
	@Override
	public Unit invoke(String errorMsg, Integer code) {
		liveData.postValue(ArchData.Companion.error(errorMsg, code));
		return Unit.INSTANCE;
	}
	private final MutableLiveData<ArchData<PadData<IndexItem>>> liveData;
	IndexItemPageErrorHandler(MutableLiveData<ArchData<PadData<IndexItem>>> liveData) {
		this.liveData = liveData;
	}
}
