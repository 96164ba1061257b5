/*
 * Starts the network requests of the learning screens and gives each caller a new LiveData that
 * receives the outcome as ArchData. Each method builds a request from LearnRequests, wraps it with
 * netDataWrapper and a parser that turns the reply JSON into a model, and passes it to
 * ApiObserverKt.observe with a consumer that posts the model and an error handler that posts the
 * failure, both holding the same liveData. The two dubbing upload methods chain three steps,
 * upload token, file upload and end report, each posting into one liveData. The methods keep no
 * fields of their own, and the one instance is shared.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.brarenor.base.api.UploadTokenRepository;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.NetWrapper;
import com.brarenor.base.upload.QiniuUploader;
import com.brarenor.base.upload.UploadFileType;
import com.brarenor.httpserver.ApiObserverKt;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.model.ApiFavorite;
import com.brarenor.learn.model.ApiHomeworkDetail;
import com.brarenor.learn.model.ApiHomeworkEnd;
import com.brarenor.learn.model.ApiShare;
import com.brarenor.learn.model.ApiSongDetail;
import com.brarenor.learn.model.ApiWorksGreat;
import com.brarenor.learn.model.ApiWorksShare;
import com.brarenor.learn.model.DubbingDetailBean;
import com.brarenor.learn.model.DubbingEndBean;
import com.brarenor.learn.model.HomeworkCategory;
import com.brarenor.learn.model.HomeworkSubCategory;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.IndexItemTypeEnum;
import com.brarenor.learn.model.LearnSongType;
import com.brarenor.learn.model.PaintingSentenceWaitSubmit;
import com.brarenor.learn.model.PictureBookDetail;
import com.brarenor.learn.model.PictureBookEnd;
import com.brarenor.learn.model.PlayGameEndData;
import com.brarenor.learn.model.StudyPictureBookType;
import com.brarenor.learn.style.api.LearnRequests;
import com.brarenor.model.ApiHomeworkSubmit;
import com.brarenor.model.HomeworkDubbingSubmit;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LearnRepository extends NetWrapper {
	/**
	 * Single shared instance; the private constructor means no other is created outside this
	 * class.
	 */
	public static final LearnRepository instance = new LearnRepository();

	private LearnRepository() {
	}

	/**
	 * Every fetchPreview and fetchFormal method calls this and differs only in the category and
	 * subcategory pair; a new liveData per call keeps the results of two calls apart.
	 */
	private LiveData<ArchData<ApiHomeworkDetail>> requestHomeworkDetail(long classId, HomeworkCategory category, HomeworkSubCategory subCategory)
	{
		MutableLiveData<ArchData<ApiHomeworkDetail>> liveData = new MutableLiveData<>();
		// The parser turns the reply into ApiHomeworkDetail, then the consumer posts it or the
		// error handler posts the failure, both into liveData.
		ApiObserverKt.observe(netDataWrapper(LearnRequests.INSTANCE.getHomeworkDetail(classId, category, subCategory), new HomeworkDetailParser()),
			new HomeworkDetailConsumer<>(liveData),
			new HomeworkDetailErrorHandler(liveData)
		);
		// Observers get a value only when one of the two callbacks posts it.
		return liveData;
	}

	/**
	 * The preview fetches pass HomeworkCategory.PREVIEW with their listening subcategory; another
	 * subcategory would need one more method of this form.
	 */
	public LiveData<ArchData<ApiHomeworkDetail>> fetchPreviewPictureBookHomework(long classId)
	{
		return requestHomeworkDetail(classId, HomeworkCategory.PREVIEW, HomeworkSubCategory.PREPARE_LISTEN_PICTURE_BOOK);
	}
	public LiveData<ArchData<ApiHomeworkDetail>> fetchPreviewAnimationHomework(long classId)
	{
		return requestHomeworkDetail(classId, HomeworkCategory.PREVIEW, HomeworkSubCategory.PREPARE_LISTEN_ANIMATION);
	}
	public LiveData<ArchData<ApiHomeworkDetail>> fetchPreviewSongHomework(long classId)
	{
		return requestHomeworkDetail(classId, HomeworkCategory.PREVIEW, HomeworkSubCategory.PREPARE_LISTEN_SONG);
	}

	/**
	 * The formal fetches pass HomeworkCategory.FORMAL, each paired with the subcategory of its
	 * step, such as FORMAL_READ_PICTURE_BOOK for reading.
	 */
	public LiveData<ArchData<ApiHomeworkDetail>> fetchFormalListenPictureBookHomework(long classId)
	{
		return requestHomeworkDetail(classId, HomeworkCategory.FORMAL, HomeworkSubCategory.FORMAL_LISTEN_PICTURE_BOOK);
	}
	public LiveData<ArchData<ApiHomeworkDetail>> fetchFormalReadPictureBookHomework(long classId)
	{
		return requestHomeworkDetail(classId, HomeworkCategory.FORMAL, HomeworkSubCategory.FORMAL_READ_PICTURE_BOOK);
	}
	public LiveData<ArchData<ApiHomeworkDetail>> fetchFormalTalkHomework(long classId)
	{
		return requestHomeworkDetail(classId, HomeworkCategory.FORMAL, HomeworkSubCategory.FORMAL_LISTEN_TALK);
	}

	public LiveData<ArchData<ApiHomeworkDetail>> fetchFormalAnimationHomework(long classId)
	{
		return requestHomeworkDetail(classId, HomeworkCategory.FORMAL, HomeworkSubCategory.FORMAL_WATCH_ANIMATION);
	}

	public LiveData<ArchData<ApiHomeworkDetail>> fetchFormalGameHomework(long classId)
	{
		return requestHomeworkDetail(classId, HomeworkCategory.FORMAL, HomeworkSubCategory.FORMAL_PLAY_GAME);
	}

	/**
	 * FORMAL_NEW_PLAY_GAME is a separate subcategory, so the server receives a different pair from
	 * fetchFormalGameHomework.
	 */
	public LiveData<ArchData<ApiHomeworkDetail>> fetchFormalNewGameHomework(long classId)
	{
		return requestHomeworkDetail(classId, HomeworkCategory.FORMAL, HomeworkSubCategory.FORMAL_NEW_PLAY_GAME);
	}

	public LiveData<ArchData<ApiHomeworkDetail>> fetchFormalSongHomework(long classId)
	{
		return requestHomeworkDetail(classId, HomeworkCategory.FORMAL, HomeworkSubCategory.FORMAL_LEARN_SONG);
	}

	/**
	 * Reports a finished homework step with its record id, base score and game results, and posts
	 * the parsed ApiHomeworkEnd or the failure.
	 */
	public LiveData<ArchData<ApiHomeworkEnd>> submitHomeworkEnd(long classId, HomeworkCategory category, HomeworkSubCategory subCategory,
		long homeworkRecordId, int baseScore, ArrayList<PlayGameEndData> list)
	{
		MutableLiveData<ArchData<ApiHomeworkEnd>> liveData = new MutableLiveData<>();

		ApiObserverKt.observe(netDataWrapper(LearnRequests.INSTANCE.endHomework(classId, category, subCategory, homeworkRecordId, baseScore, list), new HomeworkEndParser()),
			new HomeworkEndConsumer<>(liveData),
			new HomeworkEndErrorHandler(liveData)
		);
		return liveData;
	}

	/**
	 * Sends the same endHomework request as submitHomeworkEnd with a base score of 0 and an empty
	 * list; StringParser ignores the reply body, so success reaches observers as an ArchData
	 * holding an empty string.
	 */
	public LiveData<ArchData<String>> fetchHomeworkText(long classId, HomeworkCategory category, HomeworkSubCategory subCategory, long homeworkRecordId)
	{
		MutableLiveData<ArchData<String>> liveData = new MutableLiveData<>();
		ApiObserverKt.observe(netDataWrapper(LearnRequests.INSTANCE.endHomework(classId, category, subCategory, homeworkRecordId, 0, new ArrayList<>()), new StringParser()),
			new StringConsumer<>(liveData),
			new StringErrorHandler(liveData)
		);
		return liveData;
	}

	/**
	 * Reports the time spent (seconds) on a homework step with no score; the reply tells the
	 * next step.
	 */
	public LiveData<ArchData<ApiHomeworkSubmit>> submitHomeworkDuration(long classId, HomeworkCategory category, HomeworkSubCategory subCategory, long duration)
	{
		MutableLiveData<ArchData<ApiHomeworkSubmit>> liveData = new MutableLiveData<>();
		// A base score of 0 and an empty result list go with it, since no score is reported.
		ApiObserverKt.observe(netDataWrapper(LearnRequests.INSTANCE.endHomework(classId, category, subCategory, duration, 0, new ArrayList<>()), new HomeworkSubmitParser()),
			new HomeworkSubmitConsumer<>(liveData),
			new HomeworkSubmitErrorHandler(liveData)
		);
		return liveData;
	}

	/**
	 * Returns MutableLiveData, as a few methods here do, so a caller may also post to it; loads
	 * the picture book detail for the class in the given study mode.
	 */
	public MutableLiveData<ArchData<PictureBookDetail>> fetchPictureBookDetail(long classId, StudyPictureBookType mode) {
		MutableLiveData<ArchData<PictureBookDetail>> liveData = new MutableLiveData<>();
		ApiObserverKt.observe(netDataWrapper(LearnRequests.INSTANCE.pictureBookDetail(classId, mode), new PictureBookDetailParser()),
			new PictureBookDetailConsumer<>(liveData),
			new PictureBookDetailErrorHandler(liveData)
		);
		return liveData;
	}

	/**
	 * Reports the end of a picture book study with record id, base score and the sentences waiting
	 * for submission, and posts the PictureBookEnd reply or the failure.
	 */
	public MutableLiveData<ArchData<PictureBookEnd>> submitPictureBookEnd(
	    long classId,
	    StudyPictureBookType mode,
	    long recordId,
	    int baseScore,
	    ArrayList<PaintingSentenceWaitSubmit> sentences
	) {
		MutableLiveData<ArchData<PictureBookEnd>> liveData = new MutableLiveData<>();
		ApiObserverKt.observe(netDataWrapper(LearnRequests.INSTANCE.pictureBookEnd(classId, mode, recordId, baseScore, sentences), new PictureBookEndParser()),
			new PictureBookEndConsumer<>(liveData),
			new PictureBookEndErrorHandler(liveData)
		);
		return liveData;
	}

	/**
	 * Loads the song detail for the class in the given LearnSongType mode.
	 */
	public MutableLiveData<ArchData<ApiSongDetail>> fetchSongDetail(long classId, LearnSongType mode) {
		MutableLiveData<ArchData<ApiSongDetail>> liveData = new MutableLiveData<>();
		ApiObserverKt.observe(netDataWrapper(LearnRequests.INSTANCE.songDetail(classId, mode), new SongDetailParser()),
			new SongDetailConsumer<>(liveData),
			new SongDetailErrorHandler(liveData)
		);
		return liveData;
	}

	/**
	 * Loads one page of items of the given type through getFavoriteList, with page passed on
	 * unchanged; the reply is parsed with IndexItemPageType's generic type.
	 */
	public LiveData<ArchData<PadData<IndexItem>>> fetchIndexItems(IndexItemTypeEnum type, int page) {
		MutableLiveData<ArchData<PadData<IndexItem>>> liveData = new MutableLiveData<>();
		ApiObserverKt.observe(netDataWrapper(LearnRequests.INSTANCE.getFavoriteList(type, page), new IndexItemPageParser()),
			new IndexItemPageConsumer<>(liveData),
			new IndexItemPageErrorHandler(liveData)
		);
		return liveData;
	}

	/**
	 * Sends the addFavorite request, which takes type before contentId, and posts the parsed
	 * ApiFavorite.
	 */
	public LiveData<ArchData<ApiFavorite>> fetchFavorite(long contentId, IndexItemTypeEnum type)
	{
		MutableLiveData<ArchData<ApiFavorite>> liveData = new MutableLiveData<>();
		ApiObserverKt.observe(netDataWrapper(LearnRequests.INSTANCE.addFavorite(type, contentId), new FavoriteParser()),
			new FavoriteConsumer<>(liveData),
			new FavoriteErrorHandler(liveData)
		);
		return liveData;
	}

	public LiveData<ArchData<ApiShare>> fetchShare(long id, IndexItemTypeEnum type)
	{
		MutableLiveData<ArchData<ApiShare>> liveData = new MutableLiveData<>();
		io.reactivex.Observable<JsonObject> request;
		// type must not be null: a switch on a null enum throws NullPointerException before any
		// request is made.
		switch (type) {
		    case ANIMATION:
		        request = LearnRequests.INSTANCE.shareAnimation(id);
		        break;
		    case SONG:
		        request = LearnRequests.INSTANCE.shareSong(id);
		        break;
		    case PICTURE_BOOK:
		    case DEFAULT:
				/**
				 * 默认给绘本
				 */
				request = LearnRequests.INSTANCE.sharePictureBook(id);
				break;
			case DUBBING:
				request = LearnRequests.INSTANCE.shareDubbing(id);
				break;
		    // Reached only by constants not listed above; it throws instead of sending a request,
		    // so a new constant needs its own case.
		    default:
				throw new NoWhenBranchMatchedException();
		}
		// Every case feeds the same ShareParser and ShareConsumer, so all share replies are parsed
		// as ApiShare.
		ApiObserverKt.observe(netDataWrapper(request, new ShareParser()),
			new ShareConsumer<>(liveData),
			new ShareErrorHandler(liveData)
		);
		return liveData;
	}

	/**
	 * Sends the greatWorks request for the work id and posts the ApiWorksGreat reply or the
	 * failure.
	 */
	public LiveData<ArchData<ApiWorksGreat>> fetchWorksGreat(long id)
	{
		MutableLiveData<ArchData<ApiWorksGreat>> liveData = new MutableLiveData<>();
		ApiObserverKt.observe(netDataWrapper(LearnRequests.INSTANCE.greatWorks(id), new WorksGreatParser()),
			new WorksGreatConsumer<>(liveData),
			new WorksGreatErrorHandler(liveData)
		);
		return liveData;
	}

	/**
	 * Sends the shareWorks request for the work id; the reply becomes ApiWorksShare.
	 */
	public LiveData<ArchData<ApiWorksShare>> fetchWorksShare(long id)
	{
		MutableLiveData<ArchData<ApiWorksShare>> liveData = new MutableLiveData<>();
		ApiObserverKt.observe(netDataWrapper(LearnRequests.INSTANCE.shareWorks(id), new WorksShareParser()),
			new WorksShareConsumer<>(liveData),
			new WorksShareErrorHandler(liveData)
		);
		return liveData;
	}

	/**
	 * Unlike fetchPictureBookDetail, loads by work id through getWorksDetail and the Alt parser
	 * and callbacks, though the result type is the same PictureBookDetail.
	 */
	public MutableLiveData<ArchData<PictureBookDetail>> fetchPictureBook(long id) {
		MutableLiveData<ArchData<PictureBookDetail>> liveData = new MutableLiveData<>();
		ApiObserverKt.observe(netDataWrapper(LearnRequests.INSTANCE.getWorksDetail(id), new PictureBookDetailAltParser()),
			new PictureBookDetailAltConsumer<>(liveData),
			new PictureBookDetailAltErrorHandler(liveData)
		);
		return liveData;
	}
	/**
	 * Loads a dubbing detail by id with getDubbingDetail, parsed by DubbingDetailParser.
	 */
	public LiveData<ArchData<DubbingDetailBean>> fetchDubbingDetail(long id) {
		MutableLiveData<ArchData<DubbingDetailBean>> liveData = new MutableLiveData<>();
		ApiObserverKt.observe(netDataWrapper(LearnRequests.INSTANCE.getDubbingDetail(id), new DubbingDetailParser()),
			new DubbingDetailConsumer<>(liveData),
			new DubbingDetailErrorHandler(liveData)
		);
		return liveData;
	}
	/**
	 * The clip of homework homeworkId's dubbing task, as the dubbing screen loads a clip.
	 */
	public LiveData<ArchData<DubbingDetailBean>> fetchHomeworkDubbingDetail(long homeworkId) {
		MutableLiveData<ArchData<DubbingDetailBean>> liveData = new MutableLiveData<>();
		// Only the request and parser differ from fetchDubbingDetail; DubbingDetailConsumer and
		// DubbingDetailErrorHandler are reused unchanged.
		ApiObserverKt.observe(netDataWrapper(LearnRequests.INSTANCE.homeworkDubbingDetail(homeworkId), new HomeworkDubbingDetailParser()),
			new DubbingDetailConsumer<>(liveData),
			new DubbingDetailErrorHandler(liveData)
		);
		return liveData;
	}
	/**
	 * Sends shareMixing for the dubbing id and posts its DubbingEndBean reply, the bean type of
	 * requestDubbingEnd but through the DubbingEndBean callback classes.
	 */
	public LiveData<ArchData<DubbingEndBean>> fetchDubbingEnd(long id) {
		MutableLiveData<ArchData<DubbingEndBean>> liveData = new MutableLiveData<>();
		ApiObserverKt.observe(netDataWrapper(LearnRequests.INSTANCE.shareMixing(id), new DubbingEndBeanParser()),
			new DubbingEndBeanConsumer<>(liveData),
			new DubbingEndBeanErrorHandler(liveData)
		);
		return liveData;
	}
	/**
	 * Three steps: get an upload token for the key, upload the local audio, then report the end to
	 * the server. A failed step posts its error to liveData, so the caller can end its waiting.
	 */
	public LiveData<ArchData<DubbingEndBean>> uploadDubbingAudio(long id, int score, String localAudio) {
		MutableLiveData<ArchData<DubbingEndBean>> liveData = new MutableLiveData<>();
		//在请求token前做的处理
		Long userId = com.orhanobut.hawk.Hawk.get("currentLoginUserId");
		// The millisecond part keeps one user's keys apart between calls, unless two fall in the
		// same millisecond.
		String currentTime = org.joda.time.DateTime.now().toString("yyyy-MM-dd_HH-mm-ss_SSS");
		// fileKey has the form userId_yyyy-MM-dd_HH-mm-ss_SSS; AudioUploadConsumer gets it as is
		// and builds the object key from it again.
		String fileKey = userId + "_" + currentTime;
		// A failed token request goes to DubbingEndErrorHandler; a received token goes to
		// AudioUploadConsumer, which carries id and score on to requestDubbingEnd.
		ApiObserverKt.observe(netDataWrapper(
			UploadTokenRepository.instance.fetchUploadToken(
				UploadFileType.DUBBING_AUDIO, QiniuUploader.INSTANCE.getObjectKey(UploadFileType.DUBBING_AUDIO, fileKey)), new UploadTokenParser()),
			new AudioUploadConsumer<>(localAudio, fileKey, liveData, id, score),
			new DubbingEndErrorHandler(liveData)
		);
		return liveData;
	}
	/**
	 * The dubbing handed in as homework: the local mix is uploaded as in uploadDubbingAudio, then
	 * the task's end is reported with the uploaded key. A failed step posts its error to liveData.
	 */
	public LiveData<ArchData<HomeworkDubbingSubmit>> submitDubbingHomework(long homeworkId, long duration, int score, long dubbingId, String localAudio) {
		MutableLiveData<ArchData<HomeworkDubbingSubmit>> liveData = new MutableLiveData<>();
		// One handler serves all three steps, so observers can tell which step failed only by
		// message and code.
		Function2<String, Integer, Unit> onError = (message, code) -> {
			liveData.postValue(ArchData.Companion.error(message, code));
			return Unit.INSTANCE;
		};
		Long userId = com.orhanobut.hawk.Hawk.get("currentLoginUserId");
		// Built once and used for both the token request and the upload, so both name the same
		// object key.
		String key = QiniuUploader.INSTANCE.getObjectKey(UploadFileType.DUBBING_AUDIO, userId + "_" + org.joda.time.DateTime.now().toString("yyyy-MM-dd_HH-mm-ss_SSS"));
		ApiObserverKt.observe(netDataWrapper(UploadTokenRepository.instance.fetchUploadToken(UploadFileType.DUBBING_AUDIO, key), new UploadTokenParser()),
			token -> QiniuUploader.INSTANCE.upload(localAudio, token.getToken(), key, progress -> {
				// As in AudioUploadConsumer: MAX_VALUE is uploaded, MIN_VALUE failed, the rest progress.
				if (progress == Integer.MAX_VALUE) {
					// Reports the end with homework id, duration, score and dubbing id, then posts
					// the HomeworkDubbingSubmit reply wrapped in ArchData, or the error through
					// onError.
					ApiObserverKt.observe(netDataWrapper(LearnRequests.INSTANCE.endDubbingHomework(homeworkId, duration, score, dubbingId, token.getKey()), new HomeworkDubbingSubmitParser()),
						submit -> liveData.postValue(new ArchData<>(submit)), onError);
				} else if (progress == Integer.MIN_VALUE) {
					// Upload failure uses code -1 and a fixed message, as AudioUploadConsumer
					// does.
					onError.invoke("上传失败", -1);
				}
				return Unit.INSTANCE;
			}), onError);
		return liveData;
	}

	/**
	 * Called by AudioUploadConsumer once the upload completes, with key taken from the token
	 * reply; it posts into the liveData uploadDubbingAudio already returned.
	 */
	void requestDubbingEnd(MutableLiveData<ArchData<DubbingEndBean>> liveData, long id, int score, String key) {
		ApiObserverKt.observe(netDataWrapper(LearnRequests.INSTANCE.endDubbing(id, score, key), new DubbingEndParser()),
			new DubbingEndConsumer<>(liveData)
			, new DubbingEndErrorHandler(liveData)
		);
	}

}
