/*
 * Loads the dubbing index for an id and exposes it. loadDubbings attaches the repository's
 * getDubbingIndexDetail LiveData to dubbingsLiveData and forwards each value unchanged.
 * getDubbings hands that mediator to views as read-only LiveData. The nested Factory returns the
 * activity-scoped instance, created with FreeRepository.INSTANCE as its source.
 */
package com.brarenor.learn.free.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.learn.model.DubbingIndexBean;

import kotlin.jvm.internal.Intrinsics;

public final class DubbingViewModel extends SourceViewModel<FreeRepository> {

    public static final Factory Companion = new Factory(null);

    private MediatorLiveData<ArchData<DubbingIndexBean>> dubbingsLiveData = new MediatorLiveData<>();

    /**
     * The no-argument constructor passes a null source on to SourceViewModel. Factory.get instead
     * gives ViewModelFactory the repository.
     */
    public DubbingViewModel() {
        this(null);
    }

    public DubbingViewModel(ResponseSource source) {
        super(source);
    }

    public final static class Factory {
        private Factory(){

        }

        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Because ViewModelProviders scopes the instance to the activity, it and its loaded
         * dubbings survive configuration changes and are shared by that activity's fragments.
         */
        public final DubbingViewModel get(FragmentActivity act) {
            Intrinsics.checkParameterIsNotNull(act, "act");
            ViewModelProvider.Factory factory = new ViewModelFactory((ResponseSource) FreeRepository.INSTANCE);
            ViewModel target = ViewModelProviders.of(act, factory).get(DubbingViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull((Object) target, "ViewModelProviders.of(ac\u2026ingViewModel::class.java)");
            return (DubbingViewModel) target;
        }
    }

    /**
     * Returns nothing; views see the result only by observing getDubbings.
     */
    public final void loadDubbings(long id) {
        dubbingsLiveData.addSource(getSource().getDubbingIndexDetail(id), new Observer<ArchData<DubbingIndexBean>>() {
            @Override
            public void onChanged(ArchData<DubbingIndexBean> bean) {
                dubbingsLiveData.setValue(bean);
            }
        });
    }

    public final LiveData<ArchData<DubbingIndexBean>> getDubbings() {
        return dubbingsLiveData;
    }

}
