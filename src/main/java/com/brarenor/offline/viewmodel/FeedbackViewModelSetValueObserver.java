/*
 * Forwards every Resource it observes, unchanged, into a target MediatorLiveData; submitFeedback
 * uses it to pass direct submit results into the LiveData it returns.
 */
package com.brarenor.offline.viewmodel;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.brarenor.base.arch.Resource;

final class FeedbackViewModelSetValueObserver implements Observer<Resource<String>> {
    final MediatorLiveData target;

    FeedbackViewModelSetValueObserver(MediatorLiveData target) {
        this.target = target;
    }

    public final void setValue(Resource<String> resource) {
        target.setValue(resource);
    }

    @Override
    public void onChanged(Resource<String> resource) {
        setValue(resource);
    }
}
