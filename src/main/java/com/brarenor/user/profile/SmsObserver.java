/*
 * Success callback for the SMS code request. The String it receives is cast and then ignored, and
 * an ArchData with an empty string is posted.
 */
package com.brarenor.user.profile;

import androidx.lifecycle.MutableLiveData;

import com.brarenor.base.data.ArchData;

import io.reactivex.functions.Consumer;

final class SmsObserver<T> implements Consumer {
    final MutableLiveData liveData;

    SmsObserver(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    public final void postSuccess(String t) {
        liveData.postValue(new ArchData(""));
    }

    @Override
    public void accept(Object value) {
        this.postSuccess((String) value);
    }
}
