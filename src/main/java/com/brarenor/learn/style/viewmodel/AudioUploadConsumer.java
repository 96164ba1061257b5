/*
 * Receives the upload token fetched by LearnRepository.uploadDubbingAudio and uploads the local
 * audio file with it. When the upload completes it asks LearnRepository.requestDubbingEnd to
 * report the end into the same liveData; a failed upload posts an error there instead.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.upload.QiniuUploader;
import com.brarenor.base.upload.UploadFileType;
import com.brarenor.base.upload.UploadToken;
import com.brarenor.learn.model.DubbingEndBean;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class AudioUploadConsumer<T> implements Consumer<T> {
	@Override
	public void accept(T t) {
		// The cast throws ClassCastException if the stream emits anything other than an
		// UploadToken.
		uploadAudio((UploadToken) t);
	}

	public final void uploadAudio(final UploadToken token) {
		// The object key is built from the same DUBBING_AUDIO type and fileKey that
		// uploadDubbingAudio used when it requested the token.
		QiniuUploader.INSTANCE.upload(localAudio, token.getToken(), QiniuUploader.INSTANCE.getObjectKey(UploadFileType.DUBBING_AUDIO, fileKey), new Function1<Integer, Unit>() {
			@Override
			public Unit invoke(Integer progress) {
				// Integer.MAX_VALUE (uploaded) starts the end request, Integer.MIN_VALUE (failed)
				// posts an error, and percentages are ignored. progress must not be null, because the
				// comparison unboxes it.
				if (progress == Integer.MAX_VALUE) {
					//通知服务器，完成配音的提交流程
					LearnRepository.instance.requestDubbingEnd(liveData, id, score, token.getKey());
				} else if (progress == Integer.MIN_VALUE) {
					liveData.postValue(ArchData.Companion.error("上传失败", -1));
				}
				return Unit.INSTANCE;
			}
		});
	}
	private final String localAudio;
	private final MutableLiveData<ArchData<DubbingEndBean>> liveData;
	private final long id;
	private final int score;
	private final String fileKey;
	/**
	 * All five values come from uploadDubbingAudio, and id and score are passed on unchanged to
	 * requestDubbingEnd.
	 */
	AudioUploadConsumer(String localAudio, String fileKey, MutableLiveData<ArchData<DubbingEndBean>> liveData, long id, int score) {
		this.localAudio = localAudio;
		this.fileKey = fileKey;
		this.liveData = liveData;
		this.id = id;
		this.score = score;
	}
}
