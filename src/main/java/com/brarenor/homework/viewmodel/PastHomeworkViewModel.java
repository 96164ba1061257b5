/*
 * Gives past homework one page at a time: getPastHomework passes the page number to
 * HomeworkRepository and returns its LiveData of ArchData wrapping a PadData of HomeworkBean.
 * Factory.create gets one instance per activity through the androidx ViewModelProviders.
 */
package com.brarenor.homework.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.brarenor.base.arch.YjrViewModel;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.homework.bean.HomeworkBean;
import com.brarenor.httpserver.bean.PadData;

public final class PastHomeworkViewModel extends YjrViewModel<HomeworkRepository> {

    public static final Factory factory = new Factory();

    public final LiveData<ArchData<PadData<HomeworkBean>>> getPastHomework(int page) {
        // The page number is passed on unchanged, so whether the first page is 0 or 1 is decided
        // by the repository.
        return getModel().getPastHomeworkPage(page);
    }

    public PastHomeworkViewModel() {
        this(null);
    }

    public PastHomeworkViewModel(ResponseSource model) {
        super(model);
    }

    public static final class Factory {

        private Factory() {
        }

        public final PastHomeworkViewModel create(FragmentActivity act) {
            return (PastHomeworkViewModel) ViewModelProviders.of(act, new ViewModelFactory(HomeworkRepository.INSTANCE)).get(PastHomeworkViewModel.class);
        }

    }

}
