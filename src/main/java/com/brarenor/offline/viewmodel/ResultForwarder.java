/*
 * Observer that copies each ArchData it receives into the MediatorLiveData given at construction.
 * It relays a repository result into a LiveData already handed to a caller.
 */
package com.brarenor.offline.viewmodel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.brarenor.base.data.ArchData;

final class ResultForwarder implements Observer {
    final MediatorLiveData result;

    public final void forwardResult(ArchData it) {
        result.setValue(it);
    }

    @Override
    public void onChanged(Object o) {
        this.forwardResult((ArchData)o);
    }

    ResultForwarder(MediatorLiveData result) {
        this.result = result;
    }
}
