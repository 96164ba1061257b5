/*
 * Fetches a lesson's look content from HomeworkRepository and times how long it is viewed. getLook
 * hands back the repository LiveData directly. recordStartTime and recordEndTime store wall-clock
 * milliseconds, and getDurationSeconds turns them into whole seconds. Factory.create gives one
 * instance per activity.
 */
package com.brarenor.homework.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.brarenor.base.arch.BaseRepository;
import com.brarenor.base.arch.RepositoryViewModelFactory;
import com.brarenor.base.arch.Resource;
import com.brarenor.base.arch.YjrViewModel;
import com.brarenor.homework.bean.HomeworkLook;

public final class HomeworkLookViewModel extends YjrViewModel<HomeworkRepository> {

    public static final Factory factory = new Factory();

    private long startTime;
    private long endTime;

    public final LiveData<Resource<HomeworkLook>> getLook(long lessonId) {
        return getModel().getHomeworkLook(lessonId);
    }

    public HomeworkLookViewModel() {
        this(null);
    }

    public HomeworkLookViewModel(BaseRepository model) {
        super(model);
    }

    public void recordStartTime() {
        this.startTime = System.currentTimeMillis();
    }

    public void recordEndTime() {
        this.endTime = System.currentTimeMillis();
    }

    public long getDurationSeconds() {
        // Division truncates: viewing from 10000 to 15800 ms reports 5 seconds. Called before both
        // record methods, it uses the initial 0 values.
        return (this.endTime - this.startTime) / 1000;
    }

    public static final class Factory {
        private Factory() {
        }

        public final HomeworkLookViewModel create(FragmentActivity act) {
            return (HomeworkLookViewModel) ViewModelProviders.of(act, new RepositoryViewModelFactory(HomeworkRepository.INSTANCE)).get(HomeworkLookViewModel.class);
        }
    }

}
