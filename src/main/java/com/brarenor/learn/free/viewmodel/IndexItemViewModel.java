/*
 * Gives an activity-scoped holder for a paged list of index items filtered by type. Callers get
 * the instance through Companion.of, call loadIndexItems to ask FreeRepository for a page, and
 * observe getIndexItems; each repository result is copied into one MediatorLiveData that callers
 * only see as LiveData.
 */
package com.brarenor.learn.free.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.IndexItemTypeEnum;

public final class IndexItemViewModel extends SourceViewModel<FreeRepository> {
    public static final Factory Companion = new Factory();

    public static final class Factory {
        private Factory() {
        }

        public final IndexItemViewModel of(FragmentActivity act) {
            // ViewModelProviders keys the instance to the activity, so every call for the same
            // activity returns the same view model and its data survives configuration changes.
            ViewModel viewModel = ViewModelProviders.of(act, new ViewModelFactory(FreeRepository.INSTANCE)).get(IndexItemViewModel.class);
            return (IndexItemViewModel) viewModel;
        }
    }

    public IndexItemViewModel(ResponseSource responseSource) {
        super(responseSource);
    }
    private  MediatorLiveData<ArchData<PadData<IndexItem>>> indexItemData = new MediatorLiveData<>();
    public  void loadIndexItems(int page, IndexItemTypeEnum indexItemTypeEnum) {
        // Each call attaches one more source and none is removed, so a result for an earlier page
        // can still arrive after a later one; all of them land in the same stream.
        this.indexItemData.addSource(((FreeRepository) getSource()).getIndexItems(page, indexItemTypeEnum), (Observer<ArchData<PadData<IndexItem>>>) new Observer<ArchData<PadData<IndexItem>>>() {
            public final void onChanged(ArchData<PadData<IndexItem>> e) {
                indexItemData.setValue(e );
            }
        });
    }

    public IndexItemViewModel() {
        this(null);
    }

    public LiveData<ArchData<PadData<IndexItem>>> getIndexItems() {
        return (LiveData)this.indexItemData;
    }
}
