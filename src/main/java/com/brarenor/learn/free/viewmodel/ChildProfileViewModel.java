package com.brarenor.learn.free.viewmodel;

import androidx.fragment.app.d_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.n;
import androidx.lifecycle.q;
import androidx.lifecycle.v;
import androidx.lifecycle.w;
import androidx.lifecycle.x;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.learn.model.ApiChildProfile;

import d.d.b.j;

/**
 * Loads one child's profile by id and exposes it read-only through getProfile.
 */
public final class ChildProfileViewModel extends SourceViewModel<FreeRepository> {

    public static final Factory Companion = new Factory(null);

    private n<ArchData<ApiChildProfile>> profileLiveData = new n<>();

    public ChildProfileViewModel() {
        this(null);
    }

    public ChildProfileViewModel(ResponseSource source) {
        super(source);
    }

    public final static class Factory {
        private Factory(){

        }

        public Factory(d.d.b.g_2 marker) {
            this();
        }

        /**
         * Every instance obtained here is created through a ViewModelFactory over
         * FreeRepository.INSTANCE.
         */
        public final ChildProfileViewModel get(d_2 act) {
            j.b(act, "act");
            w.b_2 factory = new ViewModelFactory((ResponseSource) FreeRepository.INSTANCE);
            v target = x.a(act, factory).a(ChildProfileViewModel.class);
            j.a((Object) target, "ViewModelProviders.of(ac\u2026orkViewModel::class.java)");
            return (ChildProfileViewModel) target;
        }
    }

    public final void loadProfile(long id) {
        profileLiveData.a(getSource().getChildProfile(id), new q<ArchData<ApiChildProfile>>() {
            @Override
            public void a(ArchData<ApiChildProfile> bean) {
                // Each result is forwarded unchanged, whatever it carries; nothing is filtered
                // here, and a later load replaces what observers see.
                profileLiveData.b(bean);
            }
        });
    }

    public final LiveData<ArchData<ApiChildProfile>> getProfile() {
        return profileLiveData;
    }

}
