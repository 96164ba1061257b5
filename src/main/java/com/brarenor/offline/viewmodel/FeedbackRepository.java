/*
 * Repository for feedback: it submits feedback text with image keys, loads the history, and
 * uploads local images one at a time. The upload chain runs over shared static state. uploadImages
 * resets the lists and LiveData and starts at index 0. Each step requests a token,
 * UploadResultParser stores a database row for the image, UploadTokenConsumer appends the key and
 * starts the next index, and reaching the end of localPaths publishes the keys. The static
 * accessors let those helper classes reach the private state and methods.
 */
package com.brarenor.offline.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.NetWrapper;
import com.brarenor.base.api.UploadTokenRepository;
import com.brarenor.base.upload.QiniuUploader;
import com.brarenor.base.upload.UploadFileType;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.QiniuUploadEntity;
import com.brarenor.httpserver.ApiObserverKt;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.model.FeedbackItem;
import com.brarenor.offline.api.ApiClient;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackRepository extends NetWrapper {

    public static final FeedbackRepository instance = new FeedbackRepository();

    private FeedbackRepository() {
    }

    /**
     * Emits null when a chain starts, then a copy of the collected keys when it ends, or an error
     * when a token request fails.
     */
    private static final MediatorLiveData<ArchData<ArrayList<String>>> resultLiveData =
            new MediatorLiveData<>();
    /**
     * Keys are kept in upload order. Index i matches localPaths[i], because the chain stops at the
     * first failed token request and never skips an image.
     */
    private static final ArrayList<String> uploadedKeys = new ArrayList<>();

    /**
     * The chain reads image paths by index from this list, both here and in UploadResultParser.
     */
    private static final ArrayList<String> localPaths = new ArrayList<>();

    // Accessors used by the upload callbacks
    public static final ArrayList<String> getLocalPaths(FeedbackRepository repository) {
        return localPaths;
    }

    public static final ArrayList<String> getUploadedKeys(FeedbackRepository repository) {
        return uploadedKeys;
    }

    public static final void uploadImageAt(FeedbackRepository repository, int pos) {
        repository.uploadImage(pos);
    }

    public static final void saveRecord(FeedbackRepository repository, String path, String timestamp) {
        repository.insertRecord(path, timestamp);
    }

    public final LiveData<ArchData<String>> submitFeedback(String content, ArrayList<String> images) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(content, "content");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(images, "images");
        MediatorLiveData result = new MediatorLiveData<ArchData<String>>();
        // netDataWrapper turns the API call into an Observable of ApiResult through the parser. On
        // success SuccessObserver sets an empty-string ArchData on result; on failure
        // ErrorObserver sets an error.
        Observable data = netDataWrapper(ApiClient.INSTANCE.feedback(content, images), new
                EmptyResultParser());
        ApiObserverKt.observe(data, new SuccessObserver(result), new ErrorObserver(result));
        return result;
    }

    /**
     * The user's earlier feedback and the answers to it, or an error ArchData.
     */
    public final LiveData<ArchData<List<FeedbackItem>>> loadHistory() {
        MediatorLiveData result = new MediatorLiveData<ArchData<List<FeedbackItem>>>();
        Observable<ApiResult<List<FeedbackItem>>> data = netDataWrapper(ApiClient.INSTANCE.feedbackList(), new FeedbackListParser());
        ApiObserverKt.observe(data, list -> result.setValue(new ArchData<>(list)), new ErrorObserver(result));
        return result;
    }

    private final void uploadImage(int pos) {
        // An index equal to the list size is the stop case, so an empty list publishes an empty
        // key list at once. The copy keeps later clear() calls on uploadedKeys from changing a
        // list a caller already holds.
        if (pos == localPaths.size()) {
            //上传结束
            resultLiveData.setValue(new ArchData<>(new ArrayList<>(uploadedKeys)));
            return;
        }


        // The millisecond timestamp goes both into the object key and into the parser, so
        // insertRecord can derive the key from the same inputs.
        String timestamp = String.valueOf(System.currentTimeMillis());

        String key = QiniuUploader.INSTANCE.getObjectKey(UploadFileType.FEEDBACK, timestamp);

        // 新建 数据源
        Observable data = netDataWrapper(UploadTokenRepository.instance.fetchUploadToken(UploadFileType.FEEDBACK, key), new
                UploadResultParser(pos, timestamp));
        // A failed token request ends the chain with the error, so the submission reports it
        // instead of waiting for keys that never come.
        ApiObserverKt.observe(data, new UploadTokenConsumer(pos), new ErrorObserver(resultLiveData));
    }

    private final void insertRecord(String path, String timestamp) {
        // Called from UploadResultParser before the token reaches UploadTokenConsumer. The row
        // pairs the local path with the file type name and the object key.
        AppDatabase.instance.qiniuUploadDao().insert(new QiniuUploadEntity(path,
                UploadFileType.FEEDBACK.name(), QiniuUploader.INSTANCE.getObjectKey(UploadFileType
                .FEEDBACK, timestamp)));
    }

    public final LiveData<ArchData<ArrayList<String>>> uploadImages(ArrayList<String> localPath) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(localPath, "localPath");
        // The caller's list is copied, so later changes to it do not alter the indexes the chain
        // reads.
        localPaths.clear();
        localPaths.addAll(localPath);

        uploadedKeys.clear();
        // Null marks a new chain; SelectedImageViewModel skips it and waits for the key list.
        resultLiveData.setValue(null);

        uploadImage(0);
        // Every call returns the same static LiveData, so observers from an earlier call also see
        // this chain's values.
        return resultLiveData;
    }

}
