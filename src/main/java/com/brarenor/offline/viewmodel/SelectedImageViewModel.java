package com.brarenor.offline.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.luck.picture.lib.entity.LocalMedia;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 注意：SelectedImageViewModel 的生命周期跟选择图片的Activity/Fragment走
 */
public final class SelectedImageViewModel extends SourceViewModel<FeedbackRepository> {
    public static final SelectedImageViewModelFactory factory = new SelectedImageViewModelFactory(null);

    /**
     * Paths of the picked images, as returned by getCompressPath.
     */
    private final MediatorLiveData<ArrayList<String>> selectedPaths = new MediatorLiveData<>();

    public final MediatorLiveData<ArrayList<String>> getSelectedPaths() {
        return this.selectedPaths;
    }

    /**
     * With no current value the removal runs on a new empty list, so an empty list gets set. Only
     * the first equal path is removed.
     */
    public final void removePath(String path) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(path, "path");
        ArrayList<String> value;
        if (this.selectedPaths.getValue() == null) {
            value = new ArrayList();
        } else {
            value = (ArrayList<String>) (this.selectedPaths.getValue());
        }

        ArrayList list = value;
        if (list != null) {
            list.remove(path);
        }
        this.selectedPaths.setValue(list);
    }

    /**
     * Appends to the current list in place, then calls setValue so observers are notified.
     * Duplicate paths are kept.
     */
    public final void addSelected(ArrayList<LocalMedia> selectList) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(selectList, "selectList");
        ArrayList<String> value;
        if (this.selectedPaths.getValue() == null) {
            value = new ArrayList();
        } else {
            value = (ArrayList<String>) (this.selectedPaths.getValue());
        }

        ArrayList list = value;
        Iterator iterator = ((Iterable) selectList).iterator();

        while (iterator.hasNext()) {
            LocalMedia media = (LocalMedia) iterator.next();
            if (list != null) {
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(media, "lm");
                list.add(media.getCompressPath());
            }
        }

        this.selectedPaths.setValue(list);
    }

    public final LiveData<ArchData<String>> submitFeedback(final String content) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(content, "content");
        // uploadImages starts at once, but its results reach this mediator only while it has an
        // active observer.
        final MediatorLiveData result = new MediatorLiveData();
        // A copy, so changes to the selection after this call do not change what gets uploaded.
        final ArrayList paths = new ArrayList();
        ArrayList selected;
        if (this.selectedPaths.getValue() == null) {
            selected = new ArrayList();
        } else {
            selected = (ArrayList<String>) (this.selectedPaths.getValue());
        }

        if (selected == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }

        paths.addAll(selected);
        // Without images the feedback is sent directly with an empty list. Otherwise the images
        // are uploaded first and their keys are sent with the feedback.
        if (paths.size() == 0) {
            result.addSource((LiveData)((FeedbackRepository)this.getSource()).submitFeedback(content, new ArrayList()),
                    (Observer)(new ResultForwarder(result)));
        } else {
            result.addSource((LiveData)((FeedbackRepository)this.getSource()).uploadImages(paths),
                    (Observer)(new Observer() {
                        public void onChanged(Object t) {
                            onResult((ArrayList<String>) t);
                        }

                        public final void onResult(ArrayList<String> list) {
                            // uploadImages sets null when a chain starts, so only the finished key
                            // list triggers the submission.
                            if (list != null) {
                                result.addSource((LiveData)((FeedbackRepository)SelectedImageViewModel.this.getSource()).submitFeedback(content, list),
                                        (Observer)(new Observer() {
                                            public void onChanged(Object t) {
                        onResult((ArchData<String>) t);
                    }

                    public final void onResult(ArchData archData) {
                                                result.setValue(archData);
                                            }
                                        }));
                            }

                        }
                    }));
        }

        return (LiveData)result;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Leaves an empty selection when the owning activity is finished.
        this.selectedPaths.setValue(new ArrayList());
    }

    public SelectedImageViewModel() {
        this(null);
    }

    public SelectedImageViewModel(ResponseSource source) {
        super(source);
    }

    public static final class SelectedImageViewModelFactory {
        /**
         * Scoped to the activity, so all fragments of one activity share one instance and one
         * selection. FeedbackRepository is the source.
         */
        public final SelectedImageViewModel create(FragmentActivity act) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(act, "act");
            ViewModel viewModel = ViewModelProviders.of((FragmentActivity)act,
                    (ViewModelProvider.Factory)(new ViewModelFactory((ResponseSource)FeedbackRepository.instance)))
                    .get(SelectedImageViewModel.class);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(ac…ackViewModel::class.java)");
            return (SelectedImageViewModel)viewModel;
        }

        private SelectedImageViewModelFactory() {
        }

        public SelectedImageViewModelFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
