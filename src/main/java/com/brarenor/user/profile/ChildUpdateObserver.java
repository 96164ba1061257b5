/*
 * Success callback for the child update. It ignores the ChildUpdateRes it receives and posts an
 * ArchData holding an empty string, so observers learn only that the update succeeded.
 */
package com.brarenor.user.profile;

import androidx.lifecycle.MutableLiveData;

import com.brarenor.base.data.ArchData;
import com.brarenor.user.bean.ChildUpdateRes;

import io.reactivex.functions.Consumer;

final class ChildUpdateObserver<T> implements Consumer {
    final MutableLiveData liveData;

    ChildUpdateObserver(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    public final void postSuccess(ChildUpdateRes t) {
        liveData.postValue(new ArchData(""));
    }

    @Override
    public void accept(Object value) {
        this.postSuccess((ChildUpdateRes) value);
    }
}
