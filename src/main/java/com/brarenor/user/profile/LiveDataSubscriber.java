package com.brarenor.user.profile;

import androidx.lifecycle.n;

import c.a.d.d_2;

import com.brarenor.base.data.ArchData;

final class LiveDataSubscriber<T> implements d_2 {
    final n liveData;

    LiveDataSubscriber(n liveData) {
        this.liveData = liveData;
    }

    /**
     * The emitted value is ignored; result always carries an empty-string ArchData.
     */
    public final void onSuccess(String t) {
        liveData.b(new ArchData<>(""));
    }

    @Override
    public void accept(Object t) {
        onSuccess((String) t);
    }

}
