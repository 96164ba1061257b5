/*
 * Gives a homework result through one long-lived MediatorLiveData whose source is swapped each
 * time loadResult runs. loadResult drops the previous repository LiveData, asks for the result at
 * currentIndex and forwards every value into result. Observers of getResult therefore keep a
 * single subscription across reloads.
 */
package com.brarenor.homework.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.brarenor.base.arch.BaseRepository;
import com.brarenor.base.arch.RepositoryViewModelFactory;
import com.brarenor.base.arch.Resource;
import com.brarenor.base.arch.YjrViewModel;
import com.brarenor.homework.bean.HomeworkResult;

public final class HomeworkResultViewModel extends YjrViewModel<HomeworkRepository> {

    public static final Factory factory = new Factory();

    private int currentIndex;
    private MediatorLiveData result;
    private LiveData resultSource;

    public final void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public final LiveData<Resource<HomeworkResult>> getResult() {
        return this.result;
    }

    /**
     * Each call replaces the previous source of result with the repository's LiveData. currentIndex
     * must be set before this is called.
     */
    public final void loadResult() {
        // If the old source stayed, values for an earlier index could keep arriving and overwrite
        // the newer result. On the first call there is nothing to remove.
        if (resultSource != null) {
            result.removeSource(resultSource);
        }
        resultSource = getModel().getHomeworkResult(currentIndex);
        result.addSource(resultSource, new Observer<Resource<HomeworkResult>>() {

            @Override
            public void onChanged(Resource<HomeworkResult> resource) {
                // Reaches the field through the static accessor. setValue must run on the main
                // thread.
                getResultData(HomeworkResultViewModel.this).setValue(resource);
            }
        });
    }

    public HomeworkResultViewModel() {
        this(null);
    }

    public HomeworkResultViewModel(BaseRepository model) {
        super(model);
        // Created here so that getResult returns a non-null LiveData even before the first
        // loadResult.
        this.result = new MediatorLiveData();
    }

    public static final class Factory {

        private Factory() {
        }

        public final HomeworkResultViewModel create(FragmentActivity act) {
            return (HomeworkResultViewModel) ViewModelProviders.of(act, new RepositoryViewModelFactory(HomeworkRepository.INSTANCE)).get(HomeworkResultViewModel.class);
        }
    }

    /**
     * Gives the anonymous observer access to result. It is the same instance that getResult
     * returns.
     */
    public static final MediatorLiveData getResultData(HomeworkResultViewModel homeworkResultViewModel) {
        return homeworkResultViewModel.result;
    }

}
