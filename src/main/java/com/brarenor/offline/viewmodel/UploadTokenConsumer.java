/*
 * Success step of the upload chain: it appends the token's key to FeedbackRepository's uploaded
 * keys and then starts the upload of the next index.
 */
package com.brarenor.offline.viewmodel;

import com.brarenor.base.upload.UploadToken;

import io.reactivex.functions.Consumer;

final class UploadTokenConsumer<T> implements Consumer {
    final int index;

    UploadTokenConsumer(int pos) {
        this.index = pos;
    }

    public final void onTokenReceived(UploadToken it) {
        FeedbackRepository repository = FeedbackRepository.instance;
        FeedbackRepository.getUploadedKeys(repository).add(it.getKey());
        // An index + 1 equal to the path count ends the chain. For example, with three paths the
        // consumer for index 2 calls index 3, which publishes the keys.
        FeedbackRepository.uploadImageAt(repository, this.index + 1);
    }

    @Override
    public void accept(Object o) {
        this.onTokenReceived((UploadToken)o);
    }
}
