/*
 * Consumer that ignores the item it receives and posts an ArchData wrapping an empty string into
 * its mediator; ProfileViewModel.logout uses it to signal that logout finished.
 */
package com.brarenor.user.profile;

import androidx.lifecycle.MediatorLiveData;

import io.reactivex.functions.Consumer;

import com.brarenor.base.data.ArchData;

final class LiveDataSubscriber<T> implements Consumer {
    final MediatorLiveData liveData;

    LiveDataSubscriber(MediatorLiveData liveData) {
        this.liveData = liveData;
    }

    public final void onSuccess(String t) {
        liveData.setValue(new ArchData<>(""));
    }

    @Override
    public void accept(Object t) {
        onSuccess((String) t);
    }

}
