/*
 * Loads one index item by id and pages of picture-book entries for an activity. loadIndexItem
 * feeds getIndexItem. loadPictureBookPage asks for templates and loadPictures asks for works; both
 * feed getPictures through pictureSource, which holds the one request currently attached. Because
 * of this, an older request cannot overwrite a newer one when the screen pages or switches between
 * templates and works.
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
import com.brarenor.learn.free.bean.PictureBookWork;
import com.brarenor.learn.model.IndexItem;

public final class PictureBookViewModel extends SourceViewModel<FreeRepository> {
    public static final Factory Companion = new Factory();

    public static final class Factory {
        private Factory() {
        }

        public final PictureBookViewModel of(FragmentActivity act) {
            ViewModel viewModel = ViewModelProviders.of(act, new ViewModelFactory(FreeRepository.INSTANCE)).get(PictureBookViewModel.class);
            return (PictureBookViewModel) viewModel;
        }
    }

    public PictureBookViewModel(ResponseSource responseSource) {
        super(responseSource);
    }
    /**
     * Unlike pictureData, this stream never has a source removed, so repeated loadIndexItem calls
     * leave every earlier request attached.
     */
    private  MediatorLiveData<ArchData<IndexItem>> indexItemData = new MediatorLiveData<>();
    private  MediatorLiveData<ArchData<PadData<PictureBookWork>>> pictureData = new MediatorLiveData<>();
    public  void loadIndexItem(long id) {
        this.indexItemData.addSource(((FreeRepository) getSource()).getIndexItem(id), ((Observer<ArchData<IndexItem>>) new Observer<ArchData<IndexItem>>() {
            public final void onChanged(ArchData<IndexItem> e) {
                indexItemData.setValue(e );
            }
        }));
    }
    // The request that feeds pictureData now; a newer one replaces it.
    private LiveData<ArchData<PadData<PictureBookWork>>> pictureSource;

    /**
     * Templates and works both feed pictureData. Only the latest request does: one still in
     * flight is dropped, so a page reaches observers only while it is the one last asked for.
     */
    public  void loadPictureBookPage(long id, int page) {
        // removeSource only stops listening. pictureData keeps the last value it was given until
        // the new request emits.
        if (pictureSource != null) {
            pictureData.removeSource(pictureSource);
        }
        // The assignment inside the call stores the new LiveData before it is attached, and that
        // is what lets the next call detach it. Without it, the next call would remove a stale
        // source or none at all.
        this.pictureData.addSource(pictureSource = ((FreeRepository) getSource()).getPictureBookTemplates(id, page), (Observer<ArchData<PadData<PictureBookWork>>>) new Observer<ArchData<PadData<PictureBookWork>>>() {
            public final void onChanged(ArchData<PadData<PictureBookWork>> e) {
                pictureData.setValue(e );
            }
        });
    }
    /**
     * Shares pictureData with loadPictureBookPage; a request replaces the one before it.
     */
    public  void loadPictures(long id, int page) {
        // This is the same guard as in loadPictureBookPage. Both methods must keep going through
        // pictureSource, or one could leave the other's request attached.
        if (pictureSource != null) {
            pictureData.removeSource(pictureSource);
        }
        // Example: loadPictureBookPage(7, 1) followed by loadPictures(7, 1) detaches the templates
        // request, so a late templates page cannot replace the works page.
        this.pictureData.addSource(pictureSource = ((FreeRepository) getSource()).getPictureBookWorks(id, page), (Observer<ArchData<PadData<PictureBookWork>>>) new Observer<ArchData<PadData<PictureBookWork>>>() {
            public final void onChanged(ArchData<PadData<PictureBookWork>> e) {
                pictureData.setValue(e );
            }
        });
    }


    public LiveData<ArchData<IndexItem>> getIndexItem() {
        return (LiveData)this.indexItemData;
    }

    public LiveData<ArchData<PadData<PictureBookWork>>> getPictures() {
        return (LiveData)this.pictureData;
    }

    public PictureBookViewModel() {
        this(null);
    }
}
