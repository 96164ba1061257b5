/*
 * Exposes uploads to an activity or fragment through one LiveData. Each upload call asks
 * UploadRepository for that upload's own LiveData and adds it as a source of uploadResult. Reports
 * of every upload started on this model therefore arrive in one stream, each a Pair as built by
 * UploadRepository. Factory hands out the model scoped either to an activity or to a fragment.
 */
package com.brarenor.base.upload;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class UploadViewModel extends SourceViewModel<UploadRepository> {
    public static final Factory Companion = new Factory(null);

    public UploadViewModel(ResponseSource source) {
        super(source);
        // Assigned here because the field declared below has no initializer, so this value stands.
        uploadResult = new MediatorLiveData<>();
    }

    public final void upload(String localPath, UploadFileType fileType) {
        Intrinsics.checkParameterIsNotNull(localPath, "localPath");
        Intrinsics.checkParameterIsNotNull(fileType, "fileType");
        // Sources are never removed, so each upload keeps feeding uploadResult; MediatorLiveData
        // forwards source values only while uploadResult has an active observer, and on becoming
        // active it passes on each source's latest value, so percentages sent while inactive are
        // lost.
        uploadResult
                .addSource(getSource().uploadFile(localPath, fileType), new Observer<ArchData<Pair<Integer, String>>>() {
                    @Override
                    public final void onChanged(ArchData<Pair<Integer, String>> archData) {
                        uploadResult.setValue(archData);
                    }
                });
    }

    /**
     * The same with the name under the type's directory chosen by the caller, e.g. "101/pic/<uuid>".
     */
    public final void upload(String localPath, UploadFileType fileType, String objectKey) {
        uploadResult.addSource(getSource().uploadFile(localPath, fileType, objectKey), uploadResult::setValue);
    }

    private MediatorLiveData<ArchData<Pair<Integer, String>>> uploadResult;

    public final LiveData<ArchData<Pair<Integer, String>>> getUploadResult() {
        return uploadResult;
    }

    public static final class Factory {

        public final UploadViewModel obtain(FragmentActivity act) {
            Intrinsics.checkParameterIsNotNull(act, "act");
            // Scoped to the activity, so every fragment of that activity that obtains the model
            // this way shares one uploadResult.
            ViewModel vm = ViewModelProviders.of(act, new ViewModelFactory(UploadRepository.INSTANCE)).get(UploadViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull((Object) vm, "ViewModelProviders.of(ac…oadViewModel::class.java)");
            return (UploadViewModel) vm;
        }

        /**
         * The fragment's own model, so uploads of two fragments of one activity keep apart.
         */
        public final UploadViewModel obtain(Fragment fragment) {
            Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            return ViewModelProviders.of(fragment, new ViewModelFactory(UploadRepository.INSTANCE)).get(UploadViewModel.class);
        }

        private Factory() {
        }

        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    public UploadViewModel() {
        // Passes a null source to SourceViewModel.
        this(null);
    }
}
