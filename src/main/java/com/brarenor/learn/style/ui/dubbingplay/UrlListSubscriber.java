/*
 * On subscription, asks DownloadManager for a downloaded copy of the bean's video. A found path is
 * written into the bean's localVideo and an empty list is emitted; otherwise the emitted list
 * holds the video URL that still needs downloading. It emits once and does not call onComplete.
 */
package com.brarenor.learn.style.ui.dubbingplay;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.brarenor.base.download.DownloadManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

final class UrlListSubscriber<T> implements ObservableOnSubscribe<ArrayList<String>> {
    final DubbingPlayVideoBean $data;

    UrlListSubscriber(DubbingPlayVideoBean data) {
        this.$data = data;
    }

    @Override
    public final void subscribe(ObservableEmitter<ArrayList<String>> observableEmitter) {
        Intrinsics.checkParameterIsNotNull(observableEmitter, "it");
        ArrayList list = new ArrayList();
        DownloadManager downloadManager = DownloadManager.INSTANCE;
        String videoLocalPath = downloadManager.getLocalPath(this.$data.getVideo());
        if (videoLocalPath == null) {
            list.add(this.$data.getVideo());
        } else {
            this.$data.setLocalVideo(videoLocalPath);
        }
        observableEmitter.onNext(list);
    }
}
