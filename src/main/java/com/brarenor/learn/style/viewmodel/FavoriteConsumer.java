/*
 * Success callback for LearnRepository.fetchFavorite, which sends the addFavorite request: the
 * resulting ApiFavorite is wrapped in ArchData and posted to that call's liveData.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.ApiFavorite;

import io.reactivex.functions.Consumer;

final class FavoriteConsumer<T> implements Consumer<T> {
	@Override
	public void accept(T t) {
		// Throws ClassCastException for any other type.
		postResult((ApiFavorite) t);
	}

	public final void postResult(ApiFavorite value)
	{
		liveData.postValue(new ArchData<>(value));
	}

	private final MutableLiveData<ArchData<ApiFavorite>> liveData;

	FavoriteConsumer(MutableLiveData<ArchData<ApiFavorite>> liveData) {
		this.liveData = liveData;
	}
}
