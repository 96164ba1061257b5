package com.brarenor.base.upload;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.n;
import androidx.lifecycle.q;
import androidx.lifecycle.v;
import androidx.lifecycle.x;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;

import d.d.b.j;
import d.g_2;

public final class UploadViewModel extends SourceViewModel<UploadRepository> {
    public static final Factory FACTORY = new Factory(null);

    public UploadViewModel(ResponseSource source) {
        super(source);
        uploadResult = new n<>();
    }

    public final void upload(String localPath, UploadFileType fileType) {
        j.b(localPath, "localPath");
        j.b(fileType, "fileType");
        // Every call feeds another upload's results into the single uploadResult. Uploads started
        // one after another therefore share one stream, and their values are not tagged by upload.
        uploadResult
                .a(getSource().uploadFile(localPath, fileType), new q<ArchData<g_2<Integer, String>>>() {
                    @Override
                    public final void a(ArchData<g_2<Integer, String>> archData) {
                        uploadResult.b(archData);
                    }
                });
    }

    private n<ArchData<g_2<Integer, String>>> uploadResult;

    public final LiveData<ArchData<g_2<Integer, String>>> getUploadResult() {
        return uploadResult;
    }

    public static final class Factory {

        /**
         * The model is built by ViewModelFactory with UploadRepository.INSTANCE as its source.
         * Getting it here keeps that source wired in, unlike calling a constructor directly.
         */
        public final UploadViewModel obtain(androidx.fragment.app.c_2 act) {
            j.b(act, "act");
            v vm = x.a(act, new ViewModelFactory(UploadRepository.INSTANCE)).a(UploadViewModel.class);
            j.a((Object) vm, "ViewModelProviders.of(ac…oadViewModel::class.java)");
            return (UploadViewModel) vm;
        }

        private Factory() {
        }

        public Factory(d.d.b.g_2 marker) {
            this();
        }
    }

    /**
     * This constructor passes null as the source, so the source is not the repository that obtain
     * wires in.
     */
    public UploadViewModel() {
        this(null);
    }
}
