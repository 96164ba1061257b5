/*
 * ViewModel holding the offline index loaded from CourseRepository. loadIndex adds the
 * repository's LiveData as a source of a private MediatorLiveData whose observer copies each
 * ArchData into it. Screens observe getIndexLiveData. The static factory returns the
 * activity-scoped instance and hands CourseRepository.INSTANCE to ViewModelFactory as its source.
 */
package com.brarenor.offline.viewmodel;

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
import com.brarenor.offline.bean.ApiIndexBean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OfflineIndexViewModel extends SourceViewModel<CourseRepository> {
    public static final OfflineIndexViewModelFactory factory = new OfflineIndexViewModelFactory(null);

    private final MediatorLiveData<ArchData<ApiIndexBean>> indexStore = new MediatorLiveData();

    public final LiveData<ArchData<ApiIndexBean>> getIndexLiveData() {
        return (LiveData)this.indexStore;
    }

    public final void loadIndex() {
        // Each call registers a new source on the same store, so the results of every load arrive
        // in one LiveData, in the order they are set.
        this.indexStore.addSource(((CourseRepository)this.getSource()).loadIndex(),
                (Observer)(new Observer() {
                    public void onChanged(Object t) {
                        onResult((ArchData<ApiIndexBean>) t);
                    }

                    public final void onResult(ArchData archData) {
            OfflineIndexViewModel.this.indexStore.setValue(archData);
        }
    }));
    }

    public OfflineIndexViewModel() {
        // Passes a null source; the factory path supplies the repository instead.
        this(null);
    }

    public OfflineIndexViewModel(ResponseSource source) {
        super(source);
    }

    public static final class OfflineIndexViewModelFactory {
        public final OfflineIndexViewModel create(FragmentActivity act) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(act, "act");
            // One instance per activity: later create calls with the same activity return it,
            // together with the index it already holds.
            ViewModel viewModel = ViewModelProviders.of((FragmentActivity)act, (ViewModelProvider.Factory)(new ViewModelFactory((ResponseSource)CourseRepository.INSTANCE))).get(OfflineIndexViewModel.class);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(ac…dexViewModel::class.java)");
            return (OfflineIndexViewModel)viewModel;
        }

        private OfflineIndexViewModelFactory() {
        }

        public OfflineIndexViewModelFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
