/*
 * Success callback for the children index request. accept casts the emitted value to
 * ApiChildrenIndex, and postIndex posts it inside an ArchData, so observers receive the parsed
 * index itself.
 */
package com.brarenor.user.profile;

import androidx.lifecycle.MutableLiveData;

import com.brarenor.base.data.ArchData;
import com.brarenor.user.bean.ApiChildrenIndex;

import io.reactivex.functions.Consumer;

final class ChildrenIndexObserver<T> implements Consumer {
    final MutableLiveData liveData;

    ChildrenIndexObserver(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    public final void postIndex(ApiChildrenIndex t) {
        liveData.postValue(new ArchData(t));
    }

    @Override
    public void accept(Object value) {
        this.postIndex((ApiChildrenIndex) value);
    }
}
