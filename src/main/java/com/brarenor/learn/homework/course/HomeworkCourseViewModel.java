/*
 * Activity-scoped ViewModel holding three data sets: the current course list, paged past courses
 * and a per-course leaderboard. Each load asks HomeworkRepository for a new request LiveData and
 * attaches it to a mediator field that lives as long as the ViewModel. UI code observes a getter
 * once, and loads can then be called repeatedly.
 */
package com.brarenor.learn.homework.course;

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
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.model.ApiHomeworkLeaderBoard;
import com.brarenor.learn.model.IndexCourse;

import java.util.ArrayList;

public final class HomeworkCourseViewModel extends SourceViewModel<HomeworkRepository> {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Instances are shared per activity through ViewModelProviders and built by a factory
         * holding the repository singleton.
         */
        public final HomeworkCourseViewModel obtain(FragmentActivity act) {
            ViewModel viewModel = ViewModelProviders.of(act, (ViewModelProvider.Factory) new ViewModelFactory((ResponseSource) HomeworkRepository.INSTANCE)).get(HomeworkCourseViewModel.class);
            return (HomeworkCourseViewModel) viewModel;
        }
    }

    private final MediatorLiveData<ArchData<ArrayList<IndexCourse>>> courseList = new MediatorLiveData<>();
    private final MediatorLiveData<ArchData<PadData<IndexCourse>>> padCourses = new MediatorLiveData<>();
    private final MediatorLiveData<ArchData<ApiHomeworkLeaderBoard>> leaderBoard = new MediatorLiveData<>();
    /**
     * Only the leaderboard keeps a handle on its source, because it is the only source that gets
     * detached.
     */
    private LiveData<ArchData<ApiHomeworkLeaderBoard>> leaderBoardSource;

    public HomeworkCourseViewModel(ResponseSource source) {
        super(source);
    }

    public final void loadCourseList() {
        // No earlier source is removed, so repeated calls leave every earlier request attached and
        // all of them write into courseList. A second call still works because each fetch returns
        // a new LiveData; adding one source twice with a different observer would throw.
        this.courseList.addSource(((HomeworkRepository) getSource()).fetchCourseList(), new Observer<ArchData<ArrayList<IndexCourse>>>() {
            @Override
            public void onChanged(ArchData<ArrayList<IndexCourse>> data) {
                courseList.setValue(data);
            }
        });
    }

    public HomeworkCourseViewModel() {
        this(null);
    }

    public final LiveData<ArchData<ArrayList<IndexCourse>>> getCourseListData() {
        return this.courseList;
    }

    public final void loadPadCourses(int page) {
        // All pages feed the one padCourses mediator with no earlier page detached; after
        // loadPadCourses(1) then loadPadCourses(2), the value is whichever reply arrived last, not
        // necessarily page 2.
        this.padCourses.addSource(((HomeworkRepository) getSource()).fetchPadCourses(page), new Observer<ArchData<PadData<IndexCourse>>>() {
            @Override
            public void onChanged(ArchData<PadData<IndexCourse>> data) {
                padCourses.setValue(data);
            }
        });
    }

    public final LiveData<ArchData<PadData<IndexCourse>>> getPadCoursesData() {
        return this.padCourses;
    }

    /**
     * Unlike the other loads, each call replaces the previous leaderboard source.
     */
    public final void loadLeaderBoard(long courseId) {
        if (this.leaderBoardSource != null) {
            this.leaderBoard.removeSource(this.leaderBoardSource);
        }
        this.leaderBoardSource = ((HomeworkRepository) getSource()).fetchLeaderBoard(courseId);
        this.leaderBoard.addSource(this.leaderBoardSource, new Observer<ArchData<ApiHomeworkLeaderBoard>>() {
            @Override
            public void onChanged(ArchData<ApiHomeworkLeaderBoard> data) {
                leaderBoard.setValue(data);
            }
        });
    }

    public final LiveData<ArchData<ApiHomeworkLeaderBoard>> getLeaderBoardData() {
        return this.leaderBoard;
    }
}
