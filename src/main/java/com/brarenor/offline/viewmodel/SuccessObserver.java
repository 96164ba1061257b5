/*
 * RxJava Consumer for a successful call: it ignores the String payload and sets an ArchData
 * holding an empty string on the given MediatorLiveData.
 */
package com.brarenor.offline.viewmodel;

import androidx.lifecycle.MediatorLiveData;

import com.brarenor.base.data.ArchData;

import io.reactivex.functions.Consumer;

final class SuccessObserver<T> implements Consumer {
    final MediatorLiveData result;

    public final void onSuccess(String it) {
        result.setValue(new ArchData(""));
    }

    @Override
    public void accept(Object o) {
        this.onSuccess((String)o);
    }

    SuccessObserver(MediatorLiveData result) {
        this.result = result;
    }
}
