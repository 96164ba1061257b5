/*
 * Holds a level list and a paged index-item list for a fragment or an activity. loadLevels fills
 * the level stream. The four other loaders call getDubbingIndex, getPictureBookIndex, getSongIndex
 * and getAnimationIndex for a level and page, and all four copy their results into the single
 * indexItemData stream. Observers of getIndexItems therefore see whichever response arrived last,
 * whichever loader asked for it. Neither stream ever removes an old source.
 */
package com.brarenor.learn.free.viewmodel;

import androidx.fragment.app.Fragment;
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
import com.brarenor.learn.free.bean.Level;
import com.brarenor.learn.model.IndexItem;

import java.util.ArrayList;

public final class LevelViewModel extends SourceViewModel<FreeRepository> {
    public static final Factory Companion = new Factory();

    public static final class Factory {
        private Factory() {
        }

        /**
         * Scoped to the fragment, this returns a separate instance from the one the activity
         * overload gives for the host activity. Screens that must share data have to pass the same
         * owner.
         */
        public final LevelViewModel of(Fragment f) {
            ViewModel viewModel = ViewModelProviders.of(f, new ViewModelFactory(FreeRepository.INSTANCE)).get(LevelViewModel.class);
            return (LevelViewModel) viewModel;
        }

        public final LevelViewModel of(FragmentActivity act) {
            ViewModel viewModel = ViewModelProviders.of(act, new ViewModelFactory(FreeRepository.INSTANCE)).get(LevelViewModel.class);
            return (LevelViewModel) viewModel;
        }
    }

    public LevelViewModel(ResponseSource responseSource) {
        super(responseSource);
    }
    /**
     * Fed only by loadLevels. Each call adds a new source, so repeated calls keep every earlier
     * request attached.
     */
    private MediatorLiveData<ArchData<ArrayList<Level>>> levelData = new MediatorLiveData<>();
    private MediatorLiveData<ArchData<PadData<IndexItem>>> indexItemData = new MediatorLiveData<>();
    /**
     * The raw cast hands out the mediator as plain LiveData, so callers can observe it but cannot
     * call setValue, which LiveData keeps protected.
     */
    public LiveData<ArchData<PadData<IndexItem>>> getIndexItems() {
        return (LiveData)this.indexItemData;
    }

    public void loadLevels() {
        this.levelData.addSource(((FreeRepository) getSource()).getLevels(), (Observer<ArchData<ArrayList<Level>>>) new Observer<ArchData<ArrayList<Level>>>() {
            public final void onChanged(ArchData<ArrayList<Level>> e) {
                levelData.setValue(e );
            }
        });
    }


    public LiveData<ArchData<ArrayList<Level>>> getLevels() {
        return (LiveData)this.levelData;
    }
    /**
     * Reads getDubbingIndex for the level and page. Its result replaces whatever another loader
     * last put in indexItemData.
     */
    public void loadFavorites(int levelId, int page) {
        this.indexItemData.addSource(((FreeRepository) getSource()).getDubbingIndex(levelId, page), (Observer<ArchData<PadData<IndexItem>>>) new Observer<ArchData<PadData<IndexItem>>>() {
            public final void onChanged(ArchData<PadData<IndexItem>> e) {
                indexItemData.setValue(e );
            }
        });
    }
    /**
     * Reads getPictureBookIndex and shares indexItemData with the other three loaders.
     */
    public void loadIndexItems(int levelId, int page) {
        this.indexItemData.addSource(((FreeRepository) getSource()).getPictureBookIndex(levelId, page), (Observer<ArchData<PadData<IndexItem>>>) new Observer<ArchData<PadData<IndexItem>>>() {
            public final void onChanged(ArchData<PadData<IndexItem>> e) {
                indexItemData.setValue(e );
            }
        });
    }
    /**
     * Reads getSongIndex and writes into the same shared indexItemData stream.
     */
    public void loadRecommended(int levelId, int page) {
        this.indexItemData.addSource(((FreeRepository) getSource()).getSongIndex(levelId, page), (Observer<ArchData<PadData<IndexItem>>>) new Observer<ArchData<PadData<IndexItem>>>() {
            public final void onChanged(ArchData<PadData<IndexItem>> e) {
                indexItemData.setValue(e );
            }
        });
    }


    /**
     * Reads getAnimationIndex, which is likewise merged into indexItemData.
     */
    public void loadSeries(int levelId, int page) {
        this.indexItemData.addSource(((FreeRepository) getSource()).getAnimationIndex(levelId, page), (Observer<ArchData<PadData<IndexItem>>>) new Observer<ArchData<PadData<IndexItem>>>() {
            public final void onChanged(ArchData<PadData<IndexItem>> e) {
                indexItemData.setValue(e );
            }
        });
    }

    public LevelViewModel() {
        this(null);
    }
}
