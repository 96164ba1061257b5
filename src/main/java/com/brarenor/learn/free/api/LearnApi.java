/*
 * Wraps each backend call of the learning module in a typed method. Every method builds a fresh
 * HashMap of request fields, asks RetrofitManager.INSTANCE for a LearnService implementation, and
 * returns that service's Observable of the raw JsonObject reply. No state is kept between calls,
 * so the methods can be called in any order. Nothing here subscribes, so the request runs only
 * when the caller subscribes to the returned Observable. Most methods send a record id under "id"
 * and a page under "pageNumber". Comment posting also sends content and type, and for replies the
 * reply target fields.
 */
package com.brarenor.learn.free.api;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.brarenor.httpserver.RetrofitManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class LearnApi {

    /**
     * Single shared instance; the private constructor keeps other code from creating more.
     */
    public static final LearnApi INSTANCE = new LearnApi();

    private LearnApi() {
    }

    /**
     * Sends an empty body, so the level request carries no caller fields.
     */
    public final Observable<JsonObject> getLevel() {
        HashMap<String, Object> params = new HashMap<>();
        // The service is requested from RetrofitManager on every call instead of being held in a
        // field, so this class owns no client state of its own.
        return RetrofitManager.INSTANCE.create(LearnService.class).getLevel(params);
    }

    /**
     * Sends only the page, and sends it to the getChildrenPictureBooks endpoint. The int is boxed
     * to Integer in the map.
     */
    public final Observable<JsonObject> getPictureBookPage(int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        return RetrofitManager.INSTANCE.create(LearnService.class).getChildrenPictureBooks(params);
    }

    /**
     * The caller's id goes under the generic key "id" beside the page. Other methods use the same
     * key for other kinds of id, so only the endpoint tells the server what the id refers to.
     */
    public final Observable<JsonObject> getPictureBookWorks(int childId, int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", childId);
        params.put("pageNumber", pageNumber);
        return RetrofitManager.INSTANCE.create(LearnService.class).listPictureBooks(params);
    }

    public final Observable<JsonObject> getSongPage(int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        return RetrofitManager.INSTANCE.create(LearnService.class).getChildrenSongs(params);
    }

    /**
     * Takes a long id, unlike the int-id list methods; the value is boxed to Long under "id".
     */
    public final Observable<JsonObject> getIndexByDetail(long childId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", childId);
        return RetrofitManager.INSTANCE.create(LearnService.class).getPictureBookIndex(params);
    }

    /**
     * Builds the same body as getNewWorks below; only the endpoint differs, hot versus new.
     */
    public final Observable<JsonObject> getHotWorks(long id, int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("pageNumber", pageNumber);
        return RetrofitManager.INSTANCE.create(LearnService.class).getHotPictureBooks(params);
    }

    public final Observable<JsonObject> getNewWorks(long id, int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("pageNumber", pageNumber);
        return RetrofitManager.INSTANCE.create(LearnService.class).getNewPictureBooks(params);
    }

    public final Observable<JsonObject> getAnimationDetail(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return RetrofitManager.INSTANCE.create(LearnService.class).getAnimationDetail(params);
    }

    public final Observable<JsonObject> getAnimationPage(int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        return RetrofitManager.INSTANCE.create(LearnService.class).getChildrenAnimations(params);
    }

    public final Observable<JsonObject> getWorksDetail(long workId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", workId);
        return RetrofitManager.INSTANCE.create(LearnService.class).getWorksIndex(params);
    }

    /**
     * albumId becomes "id". For example, getDubbingPage(7, 1) sends {id=7, pageNumber=1} to
     * listDubbings.
     */
    public final Observable<JsonObject> getDubbingPage(int albumId, int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", albumId);
        params.put("pageNumber", pageNumber);
        return RetrofitManager.INSTANCE.create(LearnService.class).listDubbings(params);
    }

    public final Observable<JsonObject> getChildrenWorksPage(long childId, int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        // A childId of 0 leaves "id" out of the body, so only the page is sent. For example,
        // getChildrenWorksPage(0, 2) sends {pageNumber=2}, while (15, 2) sends {id=15,
        // pageNumber=2}.
        if(0L!=childId) {
            params.put("id", childId);
        }
        params.put("pageNumber", pageNumber);
        return RetrofitManager.INSTANCE.create(LearnService.class).getChildrenWorks(params);
    }

    public final Observable<JsonObject> getChildrenSongPage(long childId, int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        // Same zero rule as getChildrenWorksPage, but the list comes from getChildrenMixing.
        if(0L!=childId) {
            params.put("id", childId);
        }
        params.put("pageNumber", pageNumber);
        return RetrofitManager.INSTANCE.create(LearnService.class).getChildrenMixing(params);
    }

    public final Observable<JsonObject> getChildrenAnimationPage(int albumId, int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", albumId);
        params.put("pageNumber", pageNumber);
        return RetrofitManager.INSTANCE.create(LearnService.class).listAnimations(params);
    }

    public final Observable<JsonObject> getSongListPage(int albumId, int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", albumId);
        params.put("pageNumber", pageNumber);
        return RetrofitManager.INSTANCE.create(LearnService.class).listSongs(params);
    }

    public final Observable<JsonObject> getDubbingListPage(int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        return RetrofitManager.INSTANCE.create(LearnService.class).getChildrenDubbings(params);
    }

    /**
     * Sends the work id alone; likeMixing below does the same for a mixing id.
     */
    public final Observable<JsonObject> likeWork(long workId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", workId);
        return RetrofitManager.INSTANCE.create(LearnService.class).likeWork(params);
    }

    public final Observable<JsonObject> likeMixing(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return RetrofitManager.INSTANCE.create(LearnService.class).likeMixing(params);
    }

    /**
     * Builds a work comment body. content and type must not be null; replyTo and commentId are
     * used only when type is REPLY.
     */
    public final Observable<JsonObject> postWorkComment(long workId,
                                                 String content,
                                                 String type,
                                                 long replyTo,
                                                 long commentId) {
        // A null content or type fails here with an exception, before any map or request is built.
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(type, "type");
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", workId);
        params.put("content", content);
        params.put("type", type);
        // Only the exact, case-sensitive string REPLY adds the reply fields. With type COMMENT the
        // body is just {id, content, type}. With REPLY, replyTo=12 and commentId=34, the body also
        // holds replyTo=12 and commentId=34.
        if("REPLY".equals(type)) {
            params.put("replyTo", replyTo);
            params.put("commentId", commentId);
        }
        return RetrofitManager.INSTANCE.create(LearnService.class).postWorkComment(params);
    }

    /**
     * Mirrors postWorkComment field for field, including the REPLY-only fields, but posts to
     * postMixingComment.
     */
    public final Observable<JsonObject> postMixingComment(long workId,
                                        String content,
                                        String type,
                                        long replyTo,
                                        long commentId) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(type, "type");
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", workId);
        params.put("content", content);
        params.put("type", type);
        if("REPLY".equals(type)) {
            params.put("replyTo", replyTo);
            params.put("commentId", commentId);
        }
        return RetrofitManager.INSTANCE.create(LearnService.class).postMixingComment(params);
    }

    /**
     * Paged comments of one work; getMixingComments below builds the same body for a mixing.
     */
    public final Observable<JsonObject> getWorkComments(long id, int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("pageNumber", pageNumber);
        return RetrofitManager.INSTANCE.create(LearnService.class).listWorkComments(params);
    }

    public final Observable<JsonObject> getMixingComments(long id, int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("pageNumber", pageNumber);
        return RetrofitManager.INSTANCE.create(LearnService.class).listMixingComments(params);
    }

    public final Observable<JsonObject> getChildProfile(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return RetrofitManager.INSTANCE.create(LearnService.class).getChildProfile(params);
    }


    /**
     * getDubbingIndex and getMixingIndex each send a single id, with no page, to their index
     * endpoint.
     */
    public final Observable<JsonObject> getDubbingIndex(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return RetrofitManager.INSTANCE.create(LearnService.class).getDubbingIndex(params);
    }

    public final Observable<JsonObject> getMixingIndex(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return RetrofitManager.INSTANCE.create(LearnService.class).getMixingIndex(params);
    }
}
