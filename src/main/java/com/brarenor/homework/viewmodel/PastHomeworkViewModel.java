package com.brarenor.homework.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.brarenor.base.arch.BaseRepository;
import com.brarenor.base.arch.RepositoryViewModelFactory;
import com.brarenor.base.arch.Resource;
import com.brarenor.base.arch.YjrViewModel;
import com.brarenor.homework.bean.HomeworkBean;
import com.brarenor.httpserver.bean.PadData;

/**
 * Pages through past homework, one repository call per page number.
 */
public final class PastHomeworkViewModel extends YjrViewModel<HomeworkRepository> {

    public static final Factory factory = new Factory();

    /**
     * The page value is passed as given. No range check is done here.
     */
    public final LiveData<Resource<PadData<HomeworkBean>>> getPastHomework(int page) {
        return getModel().getPastHomeworkPage(page);
    }

    public PastHomeworkViewModel() {
        this(null);
    }

    public PastHomeworkViewModel(BaseRepository model) {
        super(model);
    }

    public static final class Factory {

        private Factory() {
        }

        /**
         * Returns the activity-scoped instance, built with the shared repository on first use.
         */
        public final PastHomeworkViewModel create(FragmentActivity act) {
            return (PastHomeworkViewModel) ViewModelProviders.of(act, new RepositoryViewModelFactory(HomeworkRepository.INSTANCE)).get(PastHomeworkViewModel.class);
        }

    }

}
