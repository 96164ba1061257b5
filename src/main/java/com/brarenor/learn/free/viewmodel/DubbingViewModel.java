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
import com.brarenor.learn.model.DubbingIndexBean;

import d.d.b.j;

/**
 * Loads the dubbing index for one id and exposes the result read-only through getDubbings.
 */
public final class DubbingViewModel extends SourceViewModel<FreeRepository> {

    public static final Factory Companion = new Factory(null);

    private n<ArchData<DubbingIndexBean>> dubbingsLiveData = new n<>();

    public DubbingViewModel() {
        this(null);
    }

    public DubbingViewModel(ResponseSource source) {
        super(source);
    }

    public final static class Factory {
        private Factory(){

        }

        public Factory(d.d.b.g_2 marker) {
            this();
        }

        /**
         * Same construction as the other view models here: a ViewModelFactory over
         * FreeRepository.INSTANCE.
         */
        public final DubbingViewModel get(d_2 act) {
            j.b(act, "act");
            w.b_2 factory = new ViewModelFactory((ResponseSource) FreeRepository.INSTANCE);
            v target = x.a(act, factory).a(DubbingViewModel.class);
            j.a((Object) target, "ViewModelProviders.of(ac\u2026ingViewModel::class.java)");
            return (DubbingViewModel) target;
        }
    }

    public final void loadDubbings(long id) {
        dubbingsLiveData.a(getSource().getDubbingIndexDetail(id), new q<ArchData<DubbingIndexBean>>() {
            @Override
            public void a(ArchData<DubbingIndexBean> bean) {
                // Results are forwarded as they arrive, so a later load replaces what observers
                // see.
                dubbingsLiveData.b(bean);
            }
        });
    }

    public final LiveData<ArchData<DubbingIndexBean>> getDubbings() {
        return dubbingsLiveData;
    }

}
