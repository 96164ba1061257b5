package com.brarenor.user.viewmodel;

import android.arch.lifecycle.MediatorLiveData;

import com.brarenor.base.arch.Resource;

import d.a.d.d_2;

/**
 * Ignores the emitted value and always sets a Resource holding an empty string.
 */
final class EmptySuccessConsumer<T> implements d_2 {
    final MediatorLiveData result;

    EmptySuccessConsumer(MediatorLiveData result) {
        this.result = result;
    }

    public final void onResult(String value) {
        this.result.setValue(new Resource(""));
    }

    @Override
    public void accept(Object o) {
        onResult((String) o);
    }
}
