/*
 * A ViewModel that publishes two results from the shared CourseRepository: the course index and a
 * string produced by openCourse. Each load method asks the repository for a fresh LiveData and
 * registers it as a source of a private MediatorLiveData. That source's observer copies every
 * emitted ArchData into the store, so screens observe the stable getters rather than each per-call
 * LiveData. Instances come from the static factory, which scopes them to an activity and hands
 * CourseRepository.INSTANCE to ViewModelFactory.
 */
package com.brarenor.offline.viewmodel;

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
import com.brarenor.learn.model.ApiCourseIndex;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CourseIndexViewModel extends SourceViewModel<CourseRepository> {
    public static final CourseIndexViewModelFactory factory = new CourseIndexViewModelFactory(null);

    /**
     * The stores can be changed only from inside this class, and the getters expose them as
     * read-only LiveData, so only the source observers below write to them.
     */
    private final MediatorLiveData<ArchData<ApiCourseIndex>> courseIndexStore = new MediatorLiveData();
    private final MediatorLiveData<ArchData<String>> stringStore = new MediatorLiveData();

    public final LiveData<ArchData<ApiCourseIndex>> getCourseLiveData() {
        return (LiveData)this.courseIndexStore;
    }

    public final LiveData<ArchData<String>> getStringLiveData() {
        return (LiveData)this.stringStore;
    }

    public final void loadCourseIndex() {
        // Each call adds another source to the same store. A MediatorLiveData observes its sources
        // only while it has an active observer, so a load started before anyone observes delivers
        // once one attaches.
        this.courseIndexStore.addSource((LiveData)((CourseRepository)this.getSource()).loadCourseIndex(),
                (Observer)(new Observer() {
                    public void onChanged(Object t) {
                        onResult((ArchData<ApiCourseIndex>) t);
                    }

                    public final void onResult(ArchData archData) {
            CourseIndexViewModel.this.courseIndexStore.setValue(archData);
        }
    }));
    }

    public final void openCourse() {
        stringStore.addSource((LiveData)((CourseRepository)this.getSource()).openCourse(),
                (Observer)(new Observer() {
                    public void onChanged(Object t) {
                        onResult((ArchData<String>) t);
                    }

                    public final void onResult(ArchData archData) {
            CourseIndexViewModel.this.stringStore.setValue(archData);
        }
    }));
}

    public CourseIndexViewModel() {
        // Passes a null source. The factory instead builds the instance through ViewModelFactory
        // with CourseRepository.INSTANCE.
        this(null);
    }

    public CourseIndexViewModel(ResponseSource source) {
        super(source);
    }

    public static final class CourseIndexViewModelFactory {
        public final CourseIndexViewModel create(FragmentActivity act) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(act, "act");
            // ViewModelProviders scopes the instance to the activity, so repeated create calls
            // with the same activity return one shared ViewModel and its stores.
            ViewModel viewModel = ViewModelProviders.of((FragmentActivity)act, (ViewModelProvider.Factory)(new ViewModelFactory((ResponseSource)CourseRepository.INSTANCE))).get(CourseIndexViewModel.class);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(ac…lanViewModel::class.java)");
            return (CourseIndexViewModel)viewModel;
        }

        private CourseIndexViewModelFactory() {
        }

        /**
         * The marker argument is ignored; this constructor only gives the static field a way to
         * reach the private one.
         */
        public CourseIndexViewModelFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
