/*
 * Success callback for LearnRepository.submitPictureBookEnd: the PictureBookEnd reply is wrapped
 * in ArchData and posted to the liveData that call returned.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.PictureBookEnd;

import io.reactivex.functions.Consumer;

final class PictureBookEndConsumer<T> implements Consumer<T> {
	@Override
	public void accept(T t) {
		// A value of another type throws ClassCastException.
		postResult((PictureBookEnd) t);
	}

	public final void postResult(PictureBookEnd value)
	{
		liveData.postValue(new ArchData<>(value));
	}

	private final MutableLiveData<ArchData<PictureBookEnd>> liveData;

	PictureBookEndConsumer(MutableLiveData<ArchData<PictureBookEnd>> liveData) {
		this.liveData = liveData;
	}
}
