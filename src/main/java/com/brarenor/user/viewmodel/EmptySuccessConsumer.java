/*
 * Rx consumer that, on any emitted string, posts an ArchData holding an empty string into the
 * given MediatorLiveData, so observers learn that the work finished.
 */
package com.brarenor.user.viewmodel;

import androidx.lifecycle.MediatorLiveData;

import com.brarenor.base.data.ArchData;

import io.reactivex.functions.Consumer;

final class EmptySuccessConsumer<T> implements Consumer {
    final MediatorLiveData result;

    EmptySuccessConsumer(MediatorLiveData result) {
        this.result = result;
    }

    public final void onResult(String value) {
        this.result.setValue(new ArchData(""));
    }

    @Override
    public void accept(Object o) {
        onResult((String) o);
    }
}
