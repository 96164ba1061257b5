/*
 * Success callback for the user info request. Unlike the login callback, it forwards the
 * AppUserData itself, wrapped in ArchData, to the LiveData.
 */
package com.brarenor.user.profile;

import androidx.lifecycle.MutableLiveData;

import com.brarenor.base.data.ArchData;
import com.brarenor.user.bean.AppUserData;

import io.reactivex.functions.Consumer;

final class UserInfoObserver<T> implements Consumer {
    final MutableLiveData liveData;

    UserInfoObserver(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    public final void postSuccess(AppUserData t) {
        liveData.postValue(new ArchData(t));
    }

    @Override
    public void accept(Object value) {
        this.postSuccess((AppUserData) value);
    }
}
