/*
 * Loads a lesson's homework content and downloads its exam zip, and gives both back as LiveData of
 * Resource. downloadExamZip starts a FileDownloader download with a DownloadCallback bound to a
 * new MediatorLiveData. That LiveData is returned at once and gets its value only when the
 * download ends (for code 100, when the unzip ends). Factory.create gets the instance for an
 * activity through ViewModelProviders, with the shared HomeworkRepository.
 */
package com.brarenor.homework.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.brarenor.base.arch.BaseRepository;
import com.brarenor.base.arch.RepositoryViewModelFactory;
import com.brarenor.base.arch.Resource;
import com.brarenor.base.arch.YjrViewModel;
import com.brarenor.base.download.DownloadType;
import com.brarenor.base.download.FileDownloader;
import com.brarenor.homework.bean.HomeworkContent;

public final class HomeworkContentViewModel extends YjrViewModel<HomeworkRepository> {

    public static final Factory factory = new Factory();

    public HomeworkContentViewModel() {
        this(null);
    }

    public HomeworkContentViewModel(BaseRepository model) {
        super(model);
    }

    public final LiveData<Resource<HomeworkContent>> loadContent(long lessonId) {
        return getModel().getHomeworkContent(lessonId);
    }

    public final LiveData<Resource<f.e_2<Integer, String>>> downloadExamZip(String examUrl) {
        // A new mediator for each call keeps separate downloads apart. The caller must observe it,
        // or the unzip source added in the callback stays inactive.
        MediatorLiveData result = new MediatorLiveData();
        // Mask 12 sets bits 4 and 8, the two null arguments, so by the same convention as the
        // other $default helpers they take their defaults.
        FileDownloader.download$default(FileDownloader.INSTANCE, DownloadType.HOMEWORK_EXAM_ZIP, examUrl, null, null,
                new DownloadCallback(result), 12, null);
        return result;
    }

    public static final class Factory {

        private Factory() {
        }

        public final HomeworkContentViewModel create(FragmentActivity act) {
            // ViewModelProviders gives back the existing instance for this activity if there is
            // one, so repeated create calls share its state.
            return (HomeworkContentViewModel) ViewModelProviders.of(act, new RepositoryViewModelFactory(HomeworkRepository.INSTANCE)).get(HomeworkContentViewModel.class);
        }

    }

}
