/*
 * ViewModel for the feedback form. It keeps the picked image paths, submits feedback, loads the
 * history and holds a flag for opening the history view. submitFeedback snapshots the picked
 * paths. With no paths it submits directly. Otherwise it first runs
 * FeedbackRepository.uploadImages and, once the key list arrives, submits the content with those
 * keys. Every outcome is relayed into the one MediatorLiveData it returns. The factory scopes the
 * instance to the activity passed in and supplies FeedbackRepository.instance as the source.
 */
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
import com.brarenor.base.data.ResultType;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.model.FeedbackItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.Iterator;

/**
 * 注意：SelectedImageViewModel 的生命周期跟选择图片的Activity/Fragment走
 */
public final class SelectedImageViewModel extends SourceViewModel<FeedbackRepository> {
    public static final SelectedImageViewModelFactory factory = new SelectedImageViewModelFactory(null);

    /**
     * Null until the first add or remove, which the methods below treat as an empty list. It is
     * returned as MediatorLiveData, so callers can also set it directly.
     */
    private final MediatorLiveData<ArrayList<String>> selectedPaths = new MediatorLiveData<>();

    public final MediatorLiveData<ArrayList<String>> getSelectedPaths() {
        return this.selectedPaths;
    }

    /**
     * Changes the stored list in place and sets the same instance again so observers are notified.
     * ArrayList.remove drops only the first equal path, so a path added twice stays once.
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
     * Appends to the existing selection rather than replacing it, so picking an image that is
     * already selected adds a duplicate entry.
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
                // An image the picker left uncompressed (smaller than the threshold) has only its
                // own path.
                list.add(media.getCompressPath() != null ? media.getCompressPath() : media.getRealPath());
            }
        }

        // Observers are notified even though the list instance is unchanged, because LiveData
        // dispatches on every setValue.
        this.selectedPaths.setValue(list);
    }

    public final LiveData<ArchData<String>> submitFeedback(final String content) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(content, "content");
        final MediatorLiveData result = new MediatorLiveData();
        // A copy is taken, so edits to the selection after this call do not change what is
        // uploaded.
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
        // Without images the upload chain is skipped, and the repository's empty-string success or
        // its error is forwarded unchanged.
        if (paths.size() == 0) {
            result.addSource((LiveData)((FeedbackRepository)this.getSource()).submitFeedback(content, new ArrayList()),
                    (Observer)(new ResultForwarder(result)));
        } else {
            result.addSource((LiveData)((FeedbackRepository)this.getSource()).uploadImages(paths),
                    (Observer)(new Observer() {
                        public void onChanged(Object t) {
                            onResult((ArchData<ArrayList<String>>) t);
                        }

                        public final void onResult(ArchData<ArrayList<String>> keys) {
                            // uploadImages sets null when a chain starts, so only the finished key
                            // list triggers the submission; a failed upload ends it with its error.
                            if (keys != null && keys.getType() == ResultType.ERROR) {
                                // The error is rebuilt as ArchData<String> with the same message
                                // and code, because result carries the submission's type.
                                result.setValue(ArchData.Companion.error(keys.getTypeMsg(), keys.getErrorCode()));
                            } else if (keys != null) {
                                // For example, two picked images give a two-key list such as [k0,
                                // k1], which is sent with the content in one feedback call.
                                ArrayList<String> list = keys.getData();
                                // The submission's LiveData becomes a second source of the same
                                // result, and its value is the final outcome the caller sees.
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

    /**
     * The feedback history, fetched anew on each call.
     */
    public final LiveData<ArchData<List<FeedbackItem>>> loadHistory() {
        return ((FeedbackRepository) this.getSource()).loadHistory();
    }

    /**
     * A copy of the picked paths; empty when nothing is picked.
     */
    public final ArrayList<String> selectedImages() {
        ArrayList<String> value = this.selectedPaths.getValue();
        return value == null ? new ArrayList<String>() : new ArrayList<String>(value);
    }

    /**
     * Set when the screen is opened to show the feedback history first (e.g. from a reply
     * notification); read once by the feedback form.
     */
    private boolean openHistory;

    /**
     * setLocationList and updateOpenHistory both write the same flag.
     */
    public final void setLocationList(boolean locationList) {
        this.openHistory = locationList;
    }

    public final boolean shouldOpenHistory() {
        return this.openHistory;
    }

    public final void updateOpenHistory(boolean openHistory) {
        this.openHistory = openHistory;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.selectedPaths.setValue(new ArrayList());
    }

    public SelectedImageViewModel() {
        this(null);
    }

    public SelectedImageViewModel(ResponseSource source) {
        super(source);
    }

    public static final class SelectedImageViewModelFactory {
        public final SelectedImageViewModel create(FragmentActivity act) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(act, "act");
            // Scoped to the activity passed in, so every part of that activity that calls create
            // shares one selection and one history flag.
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
