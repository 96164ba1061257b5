/*
 * Success callback for the user update request. The UserUpdateRes it receives is cast and ignored,
 * and an ArchData with an empty string is posted to signal success.
 */
package com.brarenor.user.profile;

import androidx.lifecycle.MutableLiveData;

import com.brarenor.base.data.ArchData;
import com.brarenor.user.bean.UserUpdateRes;

import io.reactivex.functions.Consumer;

final class UserUpdateObserver<T> implements Consumer {
    final MutableLiveData liveData;

    UserUpdateObserver(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    public final void postSuccess(UserUpdateRes t) {
        liveData.postValue(new ArchData(""));
    }

    @Override
    public void accept(Object value) {
        this.postSuccess((UserUpdateRes) value);
    }
}
