/*
 * Success callback for LearnRepository.fetchPictureBook: wraps the PictureBookDetail loaded by
 * work id in ArchData and posts it to that call's liveData.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.PictureBookDetail;

import io.reactivex.functions.Consumer;

final class PictureBookDetailAltConsumer<T> implements Consumer<T> {
	@Override
	public void accept(T t) {
		// Throws ClassCastException for any other type.
		postResult((PictureBookDetail) t);
	}

	public final void postResult(PictureBookDetail value)
	{
		liveData.postValue(new ArchData<>(value));
	}

	private final MutableLiveData<ArchData<PictureBookDetail>> liveData;

	PictureBookDetailAltConsumer(MutableLiveData<ArchData<PictureBookDetail>> liveData) {
		this.liveData = liveData;
	}
}
