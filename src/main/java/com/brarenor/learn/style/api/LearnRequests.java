/*
 * Turns typed arguments into the key-value maps the learning endpoints expect and sends them
 * through LearnApi. Every method follows the same path: build a new HashMap, put the id, enum
 * names or category values and any scores, then get a LearnApi from RetrofitManager.INSTANCE and
 * return that endpoint's Observable<JsonObject> for the caller to subscribe to. The class holds no
 * state, so calls are independent and need no order. The picture-book and homework end methods add
 * score data only for certain modes.
 */
package com.brarenor.learn.style.api;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.brarenor.httpserver.RetrofitManager;
import com.brarenor.learn.model.HomeworkCategory;
import com.brarenor.learn.model.HomeworkSubCategory;
import com.brarenor.learn.model.IndexItemTypeEnum;
import com.brarenor.learn.model.LearnSongType;
import com.brarenor.learn.model.PaintingSentenceWaitSubmit;
import com.brarenor.learn.model.PlayGameEndData;
import com.brarenor.learn.model.StudyPictureBookType;

import java.util.ArrayList;
import java.util.HashMap;

public final class LearnRequests {

    /**
     * Single shared instance; the private constructor keeps callers from creating more.
     */
    public static final LearnRequests INSTANCE = new LearnRequests();


    private LearnRequests() {

    }

    /**
     * The song type is sent as its enum constant name, so a null type throws NullPointerException
     * before any request is built.
     */
    public final Observable<JsonObject> songDetail(long id, LearnSongType type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type.name());
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .songDetail(params);
    }

    /*绘本*/
    public final Observable<JsonObject> pictureBookDetail(long id, StudyPictureBookType mode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Like songDetail, the mode goes out as its constant name, under the key "mode" rather
        // than "type".
        params.put("mode", mode.name());
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .pictureBookDetail(params);
    }

    /**
     * id, mode and duration are always sent. score and sentences are added only when mode is READ,
     * so for any other mode the score and list arguments are ignored and never read.
     */
    public final Observable<JsonObject> pictureBookEnd(long id, StudyPictureBookType mode, long duration, int score, ArrayList<PaintingSentenceWaitSubmit> list) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("mode", mode.name());
        params.put("duration", duration);

        if (mode == StudyPictureBookType.READ) {
            params.put("score", score);
            params.put("sentences", list);
        }

        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .pictureBookEnd(params);
    }

    /**
     * This and the share methods below each send only the id; they differ only in which LearnApi
     * share endpoint they call.
     */
    public final Observable<JsonObject> sharePictureBook(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .pictureBookShare(params);
    }

    /*收藏*/
    public final Observable<JsonObject> getFavoriteList(IndexItemTypeEnum type, int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type.name());
        params.put("pageNumber", pageNumber);
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .favoriteList(params);
    }

    /**
     * Sends the item id with the type's enum name; type must be non-null because name() is called
     * on it.
     */
    public final Observable<JsonObject> addFavorite(IndexItemTypeEnum type, long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type.name());
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .addFavorite(params);
    }

    /*数据分享*/
    public final Observable<JsonObject> shareSong(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .songShare(params);
    }

    public final Observable<JsonObject> shareDubbing(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .dubbingShare(params);
    }

    public final Observable<JsonObject> shareMixing(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .mixingShare(params);
    }

    public final Observable<JsonObject> shareAnimation(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .animationShare(params);
    }

    public final Observable<JsonObject> shareWorks(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .worksShare(params);
    }

    /*作品秀*/
    public final Observable<JsonObject> getWorksDetail(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .worksDetail(params);
    }

    /**
     * Sends only the works id to works/great; no flag or count goes with it.
     */
    public final Observable<JsonObject> greatWorks(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .worksGreat(params);
    }

    /*配音秀*/
    public final Observable<JsonObject> getDubbingDetail(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .dubbingDetail(params);
    }

    /**
     * audio is put into the body as given; HashMap accepts null, so a null audio is stored as a
     * null value here rather than rejected.
     */
    public final Observable<JsonObject> endDubbing(long id, int score, String audio) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("score", score);
        params.put("audio", audio);
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .dubbingEnd(params);
    }

    /*作业*/
    public final Observable<JsonObject> getHomeworkDetail(long id, HomeworkCategory category, HomeworkSubCategory subCategory) {
        // category and subCategory are sent as the results of their category() methods, not as
        // enum names as in the song and picture-book requests.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("category", category.category());
        params.put("subCategory", subCategory.category());
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .homeworkDetail(params);
    }

    /** The dubbing task of homework [id]: the clip to dub. */
    public final Observable<JsonObject> homeworkDubbingDetail(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .homeworkDubbingDetail(params);
    }

    /** The end of homework [id]'s dubbing task: the uploaded mix (audio key), its score and the clip. */
    public final Observable<JsonObject> endDubbingHomework(long id, long duration, int score, long dubbingId, String audio) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Fixes category to FORMAL and subCategory to FORMAL_DUBBING, so this always reports a
        // formal dubbing task through the same homework end endpoint that endHomework uses.
        // dubbingId and audio are the fields that only this variant adds.
        params.put("category", HomeworkCategory.FORMAL.category());
        params.put("subCategory", HomeworkSubCategory.FORMAL_DUBBING.category());
        params.put("duration", duration);
        params.put("score", score);
        params.put("dubbingId", dubbingId);
        params.put("audio", audio);
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .homeworkEnd(params);
    }

    /**
     * score and list are included only for category FORMAL with subcategory
     * FORMAL_READ_PICTURE_BOOK, FORMAL_PLAY_GAME or FORMAL_NEW_PLAY_GAME. For example, FORMAL with
     * FORMAL_DUBBING, or any non-FORMAL category, sends just id, category, subCategory and
     * duration.
     */
    public final Observable<JsonObject> endHomework(long id, HomeworkCategory category, HomeworkSubCategory subCategory,
                                    long duration, int score, ArrayList<PlayGameEndData> list) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("category", category.category());
        params.put("subCategory", subCategory.category());
        params.put("duration", duration);
        // 考试阅读绘本、打游戏
        if (category == HomeworkCategory.FORMAL
                && (subCategory == HomeworkSubCategory.FORMAL_READ_PICTURE_BOOK ||
                subCategory == HomeworkSubCategory.FORMAL_PLAY_GAME ||
                subCategory == HomeworkSubCategory.FORMAL_NEW_PLAY_GAME)) {
            params.put("score", score);
            // The results go under the key "list", whereas pictureBookEnd sends its results under
            // "sentences".
            params.put("list", list);
        }
        return RetrofitManager.INSTANCE
                .create(LearnApi.class)
                .homeworkEnd(params);
    }
}
