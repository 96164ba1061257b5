/*
 * Exposes one child's profile to a screen. loadProfile attaches the repository's profile LiveData
 * for an id to profileLiveData, which forwards each value unchanged, and views observe it through
 * getProfile. The nested Factory returns the instance scoped to a FragmentActivity, built with
 * FreeRepository.INSTANCE as its source.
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
import com.brarenor.learn.model.ApiChildProfile;

import kotlin.jvm.internal.Intrinsics;

public final class ChildProfileViewModel extends SourceViewModel<FreeRepository> {

    public static final Factory Companion = new Factory(null);

    /**
     * A MediatorLiveData lets repository LiveData be attached as sources, while getProfile exposes
     * it to views only as plain LiveData.
     */
    private MediatorLiveData<ArchData<ApiChildProfile>> profileLiveData = new MediatorLiveData<>();

    public ChildProfileViewModel() {
        this(null);
    }

    public ChildProfileViewModel(ResponseSource source) {
        super(source);
    }

    public final static class Factory {
        private Factory(){

        }

        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Every caller using the same activity receives the same instance, so a profile loaded
         * once is visible to all of them.
         */
        public final ChildProfileViewModel get(FragmentActivity act) {
            Intrinsics.checkParameterIsNotNull(act, "act");
            ViewModelProvider.Factory factory = new ViewModelFactory((ResponseSource) FreeRepository.INSTANCE);
            ViewModel target = ViewModelProviders.of(act, factory).get(ChildProfileViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull((Object) target, "ViewModelProviders.of(ac\u2026orkViewModel::class.java)");
            return (ChildProfileViewModel) target;
        }
    }

    public final void loadProfile(long id) {
        profileLiveData.addSource(getSource().getChildProfile(id), new Observer<ArchData<ApiChildProfile>>() {
            @Override
            public void onChanged(ArchData<ApiChildProfile> bean) {
                // Whatever ArchData arrives is forwarded as is, null included, with no filtering
                // or transformation.
                profileLiveData.setValue(bean);
            }
        });
    }

    public final LiveData<ArchData<ApiChildProfile>> getProfile() {
        return profileLiveData;
    }

}
