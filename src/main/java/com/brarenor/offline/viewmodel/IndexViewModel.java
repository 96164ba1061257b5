/*
 * Exposes the home index data from the repository as one LiveData and lets the screen ask for a
 * refresh. The LiveData is taken from observeIndex once, at construction. loadIndex only calls
 * fetch and returns nothing, so new data can reach observers only through that LiveData.
 */
package com.brarenor.offline.viewmodel;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.brarenor.base.arch.Resource;
import com.brarenor.base.arch.YjrRepository;
import com.brarenor.base.arch.YjrViewModel;
import com.brarenor.base.arch.YjrViewModelFactory;
import com.brarenor.offline.bean.ApiIndexBean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IndexViewModel extends YjrViewModel<IndexRepository> {
    public static final IndexViewModelFactory factory = new IndexViewModelFactory(null);

    private final MediatorLiveData<Resource<ApiIndexBean>> indexLiveData;

    public IndexViewModel() {
        this(null);
    }

    public IndexViewModel(YjrRepository model) {
        super(model);
        // This runs in the constructor, so getModel() must already return the repository here;
        // every later getIndexLiveData call returns this same LiveData object.
        indexLiveData = getModel().observeIndex();
    }

    public final MediatorLiveData<Resource<ApiIndexBean>> getIndexLiveData() {
        return indexLiveData;
    }

    public final void loadIndex() {
        getModel().fetch();
    }

    public static final class IndexViewModelFactory {
        private IndexViewModelFactory() {
        }

        /* synthetic */ public IndexViewModelFactory(DefaultConstructorMarker guard) {
            this();
        }

        public final IndexViewModel get(FragmentActivity act) {
            return ViewModelProviders.of(act, new YjrViewModelFactory(IndexRepository.INSTANCE)).get(IndexViewModel.class);
        }
    }
}
