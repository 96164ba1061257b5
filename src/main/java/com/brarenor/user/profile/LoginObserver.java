/*
 * Success callback for code login. The AppUserData produced by the parser is dropped, and an
 * ArchData holding an empty string is posted as a bare success signal.
 */
package com.brarenor.user.profile;

import androidx.lifecycle.MutableLiveData;

import com.brarenor.base.data.ArchData;
import com.brarenor.user.bean.AppUserData;

import io.reactivex.functions.Consumer;

final class LoginObserver<T> implements Consumer {
    final MutableLiveData liveData;

    LoginObserver(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    public final void postSuccess(AppUserData t) {
        liveData.postValue(new ArchData(""));
    }

    @Override
    public void accept(Object value) {
        this.postSuccess((AppUserData) value);
    }
}
