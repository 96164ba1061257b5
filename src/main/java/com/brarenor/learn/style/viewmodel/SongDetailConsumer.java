/*
 * Success callback for LearnRepository.fetchSongDetail: the ApiSongDetail for a class and song
 * mode is wrapped in ArchData and posted to that call's liveData.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.ApiSongDetail;

import io.reactivex.functions.Consumer;

final class SongDetailConsumer<T> implements Consumer<T> {
	@Override
	public void accept(T t) {
		// Throws ClassCastException for any other type.
		postResult((ApiSongDetail) t);
	}

	public final void postResult(ApiSongDetail value)
	{
		liveData.postValue(new ArchData<>(value));
	}

	private final MutableLiveData<ArchData<ApiSongDetail>> liveData;

	SongDetailConsumer(MutableLiveData<ArchData<ApiSongDetail>> liveData) {
		this.liveData = liveData;
	}
}
