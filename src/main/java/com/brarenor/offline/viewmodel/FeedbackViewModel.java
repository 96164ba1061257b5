/*
 * Keeps the list of media paths the user picked for a feedback report and sends the report with
 * them. addSelectedMedia and removePath change the list held in selectedPaths in place and then
 * set it again, so observers are notified. submitFeedback copies the list and, when it has
 * entries, uploads them through the repository first, then submits the text with what the upload
 * emitted. The factory's get hands YjrViewModelFactory FeedbackRepository.INSTANCE, and
 * repositoryOf casts the model to that type.
 */
package com.brarenor.offline.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.luck.picture.lib.entity.LocalMedia;
import com.brarenor.base.arch.Resource;
import com.brarenor.base.arch.YjrRepository;
import com.brarenor.base.arch.YjrViewModel;
import com.brarenor.base.arch.YjrViewModelFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class FeedbackViewModel extends YjrViewModel<FeedbackRepository> {
    public static final FeedbackViewModelFactory factory = new FeedbackViewModelFactory(null);

    /**
     * Null until the first add or remove; those methods then start from a new empty list.
     */
    private final MediatorLiveData<ArrayList<String>> selectedPaths = new MediatorLiveData<>();

    public FeedbackViewModel() {
        this(null);
    }

    public FeedbackViewModel(YjrRepository model) {
        super(model);
    }

    public final MediatorLiveData<ArrayList<String>> getSelectedPaths() {
        return selectedPaths;
    }

    public final void removePath(String path) {
        ArrayList<String> paths = selectedPaths.getValue() == null ? new ArrayList<>() : selectedPaths.getValue();
        if (paths != null) {
            // ArrayList.remove drops only the first equal entry, so a path added twice needs two
            // calls; an absent path leaves the list unchanged, but observers are still notified.
            paths.remove(path);
        }
        selectedPaths.setValue(paths);
    }

    public final void addSelectedMedia(ArrayList<LocalMedia> selectList) {
        ArrayList<String> paths = selectedPaths.getValue() == null ? new ArrayList<>() : selectedPaths.getValue();
        // Stores each item's compressed path, or its original path when it was not compressed;
        // selecting the same media twice adds it twice.
        for (LocalMedia lm : selectList) {
            if (paths != null) {
                paths.add(lm.getCompressPath() != null ? lm.getCompressPath() : lm.getPath());
            }
        }
        selectedPaths.setValue(paths);
    }

    public final LiveData<Resource<String>> submitFeedback(String content) {
        MediatorLiveData<Resource<String>> result = new MediatorLiveData<>();
        // A copy, so changes to the selection made while the upload runs do not change what is
        // sent.
        ArrayList<String> ps = new ArrayList<>();
        ArrayList<String> cp = selectedPaths.getValue() == null ? new ArrayList<>() : selectedPaths.getValue();
        if (cp == null) {
            throw new NullPointerException();
        }
        ps.addAll(cp);
        // With no images the upload step is skipped and submit gets an empty list; its Resources
        // are forwarded unchanged.
        if (ps.size() == 0) {
            result.addSource(getModel().submit(content, new ArrayList<>()), new FeedbackViewModelSetValueObserver(result));
        } else {
            // Uploads first; each non-null value the upload emits is passed as submit's second
            // argument, and submit's results then feed the same result LiveData.
            result.addSource(getModel().uploadImages(ps), sp -> {
                if (sp != null) {
                    result.addSource(repositoryOf(FeedbackViewModel.this).submit(content, sp),
                            (Observer<Resource<String>>) r -> result.setValue(r));
                }
            });
        }
        return result;
    }

    public static final FeedbackRepository repositoryOf(FeedbackViewModel inst) {
        return (FeedbackRepository) inst.getModel();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // 清空已选择的图片路径
        selectedPaths.setValue(new ArrayList<>());
    }

    public static final class FeedbackViewModelFactory {
        private FeedbackViewModelFactory() {
        }

        /* synthetic */ public FeedbackViewModelFactory(DefaultConstructorMarker guard) {
            this();
        }

        public final FeedbackViewModel get(FragmentActivity act) {
            return ViewModelProviders.of(act, new YjrViewModelFactory(FeedbackRepository.INSTANCE)).get(FeedbackViewModel.class);
        }
    }
}
