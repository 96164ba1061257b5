/*
 * Activity-scoped ViewModel that exposes one course as LiveData. loadCourse asks the repository
 * for a fresh LiveData per id and relays it through the long-lived course mediator. Observers
 * subscribe once through getCourseData and keep receiving the course for whichever id was loaded
 * last.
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
import com.brarenor.learn.model.IndexCourse;

public final class CurrentCourseViewModel extends SourceViewModel<HomeworkRepository> {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * ViewModelProviders scopes the instance to the activity, so every caller passing the same
         * activity gets the same object; the factory is given the shared repository.
         */
        public final CurrentCourseViewModel obtain(FragmentActivity act) {
            ViewModel viewModel = ViewModelProviders.of(act, (ViewModelProvider.Factory) new ViewModelFactory((ResponseSource) HomeworkRepository.INSTANCE)).get(CurrentCourseViewModel.class);
            return (CurrentCourseViewModel) viewModel;
        }
    }

    private MediatorLiveData<ArchData<IndexCourse>> course = new MediatorLiveData<>();

    /**
     * Holds the source currently attached to course, so the next loadCourse can detach it.
     */
    private LiveData<ArchData<IndexCourse>> courseSource;

    public CurrentCourseViewModel(ResponseSource source) {
        super(source);
    }

    /**
     * Each call attaches a new repository source. The source from the previous id is detached.
     */
    public final void loadCourse(long courseId) {
        // Null only before the first load.
        if (this.courseSource != null) {
            this.course.removeSource(this.courseSource);
        }
        this.courseSource = ((HomeworkRepository) getSource()).fetchCourse(courseId);
        this.course.addSource(this.courseSource, new Observer<ArchData<IndexCourse>>() {
            @Override
            public void onChanged(ArchData<IndexCourse> data) {
                // Relays each value unchanged; because the old source was removed first, a slow
                // reply for an earlier id cannot overwrite the newer course.
                course.setValue(data);
            }
        });
    }

    public CurrentCourseViewModel() {
        this(null);
    }

    public final LiveData<ArchData<IndexCourse>> getCourseData() {
        return this.course;
    }
}
