/*
 * Fetches learning content from the server and hands each result to the UI through LiveData. Every
 * public request method picks a LearnApi endpoint, wraps its reply observable with netDataWrapper
 * and a matching parser, and subscribes through ApiObserverKt.observe with a success consumer and
 * an error handler. Both callbacks write into a fresh MutableLiveData that the method returns.
 * Parsers turn the reply JsonObject into a typed bean with Gson and catch any parse exception.
 * Consumers wrap the bean in ArchData, and error handlers publish ArchData.Companion.error with
 * the message and code. No state is kept between calls, so each call issues a new request and
 * yields a new holder.
 */
package com.brarenor.learn.free.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.NetWrapper;
import com.brarenor.httpserver.ApiObserverKt;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.free.api.LearnApi;
import com.brarenor.learn.free.bean.ApiLevelBean;
import com.brarenor.learn.free.bean.Level;
import com.brarenor.learn.free.bean.PictureBookWork;
import com.brarenor.learn.free.bean.UserWorkBean;
import com.brarenor.learn.free.ui.activity.work.WorkType;
import com.brarenor.learn.model.ApiAnimationDetail;
import com.brarenor.learn.model.ApiChildProfile;
import com.brarenor.learn.model.ApiMixingIndex;
import com.brarenor.learn.model.ApiWorkIndex;
import com.brarenor.learn.model.ApiWorksGreat;
import com.brarenor.learn.model.DubbingIndexBean;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.IndexItemTypeEnum;
import com.brarenor.learn.model.WorkComment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Holds no fields of its own, so calls from different screens cannot interfere through it.
 * netDataWrapper is not defined here and is reached through NetWrapper.
 */
public final class FreeRepository extends NetWrapper {
    // Shared singleton instance
    public static final FreeRepository INSTANCE = new FreeRepository();

    /**
     * Private so that INSTANCE stays the only instance; callers always go through
     * FreeRepository.INSTANCE.
     */
    private FreeRepository() {
    }

    /**
     * Loads one page of index items of the given kind and passes both page and limit to the
     * endpoint. PICTURE_BOOK and DEFAULT share the picture-book works endpoint, so a DEFAULT
     * request here returns picture books, whereas getIndexItems maps DEFAULT to dubbing. A null
     * type makes the switch throw NullPointerException before any request is built.
     */
    private final LiveData<ArchData<PadData<IndexItem>>> loadIndexItems(int page, int limit, IndexItemTypeEnum type) {
        // Each call gets its own holder, created with no initial value; observers see nothing
        // until one of the callbacks below sets a value.
        MutableLiveData<ArchData<PadData<IndexItem>>> mutableLiveData = new MutableLiveData<>();
        io.reactivex.Observable<JsonObject> netObservable;
        switch (type) {
            case PICTURE_BOOK:
            case DEFAULT:
                netObservable = LearnApi.INSTANCE.getPictureBookWorks(page, limit);
                break;
            case SONG:
                netObservable = LearnApi.INSTANCE.getSongListPage(page, limit);
                break;
            case ANIMATION:
                netObservable = LearnApi.INSTANCE.getChildrenAnimationPage(page, limit);
                break;
            case DUBBING:
                netObservable = LearnApi.INSTANCE.getDubbingPage(page, limit);
                break;
            default:
                // Reached only by an enum constant that the cases above do not name; it throws on
                // the calling thread, so no LiveData is returned and no request is made.
                throw new NoWhenBranchMatchedException();
        }

        // The parser is attached to the request observable, and the consumer and error handler
        // both receive the same holder, so success and failure arrive through one LiveData.
        ApiObserverKt.observe(netDataWrapper(netObservable, new TypedIndexItemPageParser()),
                new TypedIndexItemPageConsumer<>(mutableLiveData), new TypedIndexItemPageErrorHandler(mutableLiveData));

        // Returned right after subscribing; whatever the callbacks publish later reaches observers
        // through this holder.
        return mutableLiveData;
    }

    /**
     * Animation page of loadIndexItems; page and limit pass through unchanged to
     * getChildrenAnimationPage.
     */
    public final LiveData<ArchData<PadData<IndexItem>>> getAnimationIndex(int page, int limit) {
        return loadIndexItems(page, limit, IndexItemTypeEnum.ANIMATION);
    }

    /**
     * Dubbing page of loadIndexItems, read from getDubbingPage.
     */
    public final LiveData<ArchData<PadData<IndexItem>>> getDubbingIndex(int page, int limit) {
        return loadIndexItems(page, limit, IndexItemTypeEnum.DUBBING);
    }

    /**
     * Picture-book page of loadIndexItems, read from getPictureBookWorks, which is the same
     * endpoint that a DEFAULT type uses there.
     */
    public final LiveData<ArchData<PadData<IndexItem>>> getPictureBookIndex(int page, int limit) {
        return loadIndexItems(page, limit, IndexItemTypeEnum.PICTURE_BOOK);
    }

    /**
     * Song page of loadIndexItems, read from getSongListPage.
     */
    public final LiveData<ArchData<PadData<IndexItem>>> getSongIndex(int page, int limit) {
        return loadIndexItems(page, limit, IndexItemTypeEnum.SONG);
    }

    /**
     * Paged index list without a limit argument, so the page size is left to each endpoint. It
     * uses the ...Page endpoints rather than the ones loadIndexItems calls, and DEFAULT shares the
     * dubbing list with DUBBING here. The result is parsed by IndexItemPageParser, whose body
     * matches TypedIndexItemPageParser, so both paths yield PadData<IndexItem> in the same way.
     */
    public final LiveData<ArchData<PadData<IndexItem>>> getIndexItems(int page, @NonNull IndexItemTypeEnum type) {
        MutableLiveData<ArchData<PadData<IndexItem>>> mutableLiveData = new MutableLiveData<>();
        io.reactivex.Observable<JsonObject> netObservable;
        switch (type) {
            case PICTURE_BOOK:
                netObservable = LearnApi.INSTANCE.getPictureBookPage(page);
                break;
            case SONG:
                netObservable = LearnApi.INSTANCE.getSongPage(page);
                break;
            case ANIMATION:
                netObservable = LearnApi.INSTANCE.getAnimationPage(page);
                break;
            case DUBBING:
            case DEFAULT:
                netObservable = LearnApi.INSTANCE.getDubbingListPage(page);
                break;
            default:
                // Any constant without its own case lands here and aborts before a request or
                // holder is handed out.
                throw new NoWhenBranchMatchedException();
        }

        ApiObserverKt.observe(netDataWrapper(netObservable, new IndexItemPageParser()),
                new IndexItemPageConsumer<>(mutableLiveData), new IndexItemPageErrorHandler(mutableLiveData));

        return mutableLiveData;
    }

    /**
     * Shared body of the two picture-book work getters. When isHot is true it asks getHotWorks,
     * and when it is false it asks getNewWorks, with the same indexId and page. For example,
     * getPictureBookWorks(7, 1) sends getHotWorks(7, 1), while getPictureBookTemplates(7, 1) sends
     * getNewWorks(7, 1).
     */
    private final LiveData<ArchData<PadData<PictureBookWork>>> loadPictureBookPage(long indexId, int page, boolean isHot) {
        MutableLiveData<ArchData<PadData<PictureBookWork>>> mutableLiveData = new MutableLiveData<>();
        // The ternary builds only the chosen request observable; the other endpoint method is
        // never called.
        ApiObserverKt.observe(netDataWrapper(isHot ? LearnApi.INSTANCE.getHotWorks(indexId, page) : LearnApi.INSTANCE.getNewWorks(indexId, page), new PictureBookPageParser()),
                new PictureBookPageConsumer<>(mutableLiveData), new PictureBookPageErrorHandler(mutableLiveData));
        return mutableLiveData;
    }

    public final LiveData<ArchData<PadData<PictureBookWork>>> getPictureBookTemplates(long indexId, int page) {
        // Passes isHot false, so this reads the new-works endpoint.
        return loadPictureBookPage(indexId, page, false);
    }

    public final LiveData<ArchData<PadData<PictureBookWork>>> getPictureBookWorks(long indexId, int page) {
        // Passes isHot true, so this reads the hot-works endpoint.
        return loadPictureBookPage(indexId, page, true);
    }

    /**
     * Pages a child's own works. PICTURE reads getChildrenWorksPage and DUBBING reads
     * getChildrenSongPage. The same type goes to UserWorkPageParser, which tags every returned
     * work with the matching IndexItemTypeEnum. Any other WorkType throws before a request is
     * made.
     */
    public final LiveData<ArchData<PadData<UserWorkBean>>> getUserWorks(long childId, int page, @NonNull WorkType type) {
        MutableLiveData<ArchData<PadData<UserWorkBean>>> mutableLiveData = new MutableLiveData<>();
        io.reactivex.Observable<JsonObject> netObservable;
        switch (type) {
            case PICTURE:
                netObservable = LearnApi.INSTANCE.getChildrenWorksPage(childId, page);
                break;
            case DUBBING:
                netObservable = LearnApi.INSTANCE.getChildrenSongPage(childId, page);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The parser must get the same type as the switch above; otherwise works from one endpoint
        // would be tagged as the other kind.
        ApiObserverKt.observe(netDataWrapper(netObservable, new UserWorkPageParser(type)),
                new UserWorkPageConsumer<>(mutableLiveData), new UserWorkPageErrorHandler(mutableLiveData));

        return mutableLiveData;
    }

    /**
     * Sends a like for a work. PICTURE goes to likeWork and DUBBING to likeMixing, and the reply
     * is parsed into ApiWorksGreat for observers.
     */
    public final LiveData<ArchData<ApiWorksGreat>> getWorksGreat(long workId, @NonNull WorkType workType) {
        MutableLiveData<ArchData<ApiWorksGreat>> mutableLiveData = new MutableLiveData<>();
        io.reactivex.Observable<JsonObject> netObservable;
        switch (workType) {
            case PICTURE:
                netObservable = LearnApi.INSTANCE.likeWork(workId);
                break;
            case DUBBING:
                netObservable = LearnApi.INSTANCE.likeMixing(workId);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        ApiObserverKt.observe(netDataWrapper(netObservable, new WorksGreatParser()),
                new WorksGreatConsumer<>(mutableLiveData), new WorksGreatErrorHandler(mutableLiveData));
        return mutableLiveData;
    }

    /**
     * Fetches one work's detail from getWorksDetail and publishes it as ApiWorkIndex.
     */
    public final LiveData<ArchData<ApiWorkIndex>> getWorkIndex(long workId) {
        MutableLiveData<ArchData<ApiWorkIndex>> mutableLiveData = new MutableLiveData<>();
        ApiObserverKt.observe(netDataWrapper(LearnApi.INSTANCE.getWorksDetail(workId), new WorkIndexParser()),
                new WorkIndexConsumer<>(mutableLiveData), new WorkIndexErrorHandler(mutableLiveData));
        return mutableLiveData;
    }

    /**
     * Pages the comments on a work. The result shape matches getReplies, but the endpoint and
     * parser class differ.
     */
    public final LiveData<ArchData<PadData<WorkComment>>> getWorkComments(long workId, int page) {
        MutableLiveData<ArchData<PadData<WorkComment>>> mutableLiveData = new MutableLiveData<>();
        ApiObserverKt.observe(netDataWrapper(LearnApi.INSTANCE.getWorkComments(workId, page), new WorkCommentPageParser()),
                new WorkCommentPageConsumer<>(mutableLiveData), new WorkCommentPageErrorHandler(mutableLiveData));
        return mutableLiveData;
    }

    /**
     * Fetches the level list from the level endpoint. Only the levels inside the reply
     * are published.
     */
    public final MutableLiveData<ArchData<ArrayList<Level>>> getLevels() {
        // This method and getIndexItem return MutableLiveData rather than LiveData, so a caller
        // can also set values on the holder; the callbacks' later writes would then replace them.
        MutableLiveData<ArchData<ArrayList<Level>>> mutableLiveData = new MutableLiveData<>();
        ApiObserverKt.observe(netDataWrapper(LearnApi.INSTANCE.getLevel(), new LevelListParser()),
                new LevelListConsumer<>(mutableLiveData), new LevelListErrorHandler(mutableLiveData));
        return mutableLiveData;
    }

    /**
     * Fetches a single index entry by id and publishes it whole, parsed straight into IndexItem
     * with no page envelope.
     */
    public final MutableLiveData<ArchData<IndexItem>> getIndexItem(long indexId) {
        MutableLiveData<ArchData<IndexItem>> mutableLiveData = new MutableLiveData<>();
        ApiObserverKt.observe(netDataWrapper(LearnApi.INSTANCE.getIndexByDetail(indexId), new IndexItemParser()),
                new IndexItemConsumer<>(mutableLiveData), new IndexItemErrorHandler(mutableLiveData));
        return mutableLiveData;
    }

    /**
     * Fetches animation detail for an index id. Failures go through AnimationDetailErrorHandler2,
     * which publishes the same ArchData error form as the other handlers.
     */
    public final LiveData<ArchData<ApiAnimationDetail>> getAnimationDetail(long indexId) {
        MutableLiveData<ArchData<ApiAnimationDetail>> mutableLiveData = new MutableLiveData<>();
        ApiObserverKt.observe(netDataWrapper(LearnApi.INSTANCE.getAnimationDetail(indexId),
                new AnimationDetailParser()),
                new AnimationDetailConsumer<>(mutableLiveData), new AnimationDetailErrorHandler2(mutableLiveData));
        return mutableLiveData;
    }

    /**
     * Posts a comment on a work via postWorkComment. The reply body is never read:
     * CommentPostParser answers ApiResult.Companion.success() and CommentPostConsumer publishes an
     * empty string, so observers learn only that the post succeeded, or they get an error with a
     * message and code.
     */
    public final LiveData<ArchData<String>> postComment(long childId,
                                                        @NonNull
                                                        String content, @NonNull String type, long indexId, long dubbingId) {
        MutableLiveData<ArchData<String>> mutableLiveData = new MutableLiveData<>();
        ApiObserverKt.observe(netDataWrapper(LearnApi.INSTANCE.postWorkComment(childId, content, type, indexId, dubbingId)
                , new CommentPostParser()),
                new CommentPostConsumer<>(mutableLiveData), new CommentPostErrorHandler(mutableLiveData));
        return mutableLiveData;
    }

    /**
     * Fetches the dubbing index detail for indexId as a DubbingIndexBean.
     */
    public final LiveData<ArchData<DubbingIndexBean>> getDubbingIndexDetail(long indexId) {
        MutableLiveData<ArchData<DubbingIndexBean>> mutableLiveData = new MutableLiveData<>();
        ApiObserverKt.observe(netDataWrapper(LearnApi.INSTANCE.getDubbingIndex(indexId), new DubbingIndexParser()),
                new DubbingIndexConsumer<>(mutableLiveData), new DubbingIndexErrorHandler(mutableLiveData));
        return mutableLiveData;
    }

    /**
     * Pages the comments on a mixing through getMixingComments, parsed by ReplyPageParser into the
     * same PadData<WorkComment> shape that getWorkComments yields.
     */
    public final LiveData<ArchData<PadData<WorkComment>>> getReplies(long mixingId, int page) {
        MutableLiveData<ArchData<PadData<WorkComment>>> mutableLiveData = new MutableLiveData<>();
        ApiObserverKt.observe(netDataWrapper(LearnApi.INSTANCE.getMixingComments(mixingId, page), new ReplyPageParser()),
                new ReplyPageConsumer<>(mutableLiveData), new ReplyPageErrorHandler(mutableLiveData));
        return mutableLiveData;
    }

    /**
     * Counterpart of postComment for mixings. It takes the same parameters, sends them to
     * postMixingComment, and again publishes success as an empty string.
     */
    public final LiveData<ArchData<String>> postReply(long childId, @NonNull String content, @NonNull String type, long indexId, long dubbingId) {
        MutableLiveData<ArchData<String>> mutableLiveData = new MutableLiveData<>();
        ApiObserverKt.observe(netDataWrapper(LearnApi.INSTANCE.postMixingComment(childId, content, type, indexId, dubbingId), new ReplyPostParser()),
                new ReplyPostConsumer<>(mutableLiveData), new ReplyPostErrorHandler(mutableLiveData));
        return mutableLiveData;
    }

    /**
     * Fetches a mixing's index by id as ApiMixingIndex.
     */
    public final LiveData<ArchData<ApiMixingIndex>> getMixingIndex(long mixingId) {
        MutableLiveData<ArchData<ApiMixingIndex>> mutableLiveData = new MutableLiveData<>();
        ApiObserverKt.observe(netDataWrapper(LearnApi.INSTANCE.getMixingIndex(mixingId), new MixingIndexParser()),
                new MixingIndexConsumer<>(mutableLiveData), new MixingIndexErrorHandler(mutableLiveData));
        return mutableLiveData;
    }

    /**
     * Fetches a child's profile by id as ApiChildProfile.
     */
    public final LiveData<ArchData<ApiChildProfile>> getChildProfile(long childId) {
        MutableLiveData<ArchData<ApiChildProfile>> mutableLiveData = new MutableLiveData<>();
        ApiObserverKt.observe(netDataWrapper(LearnApi.INSTANCE.getChildProfile(childId), new ChildProfileParser()),
                new ChildProfileConsumer<>(mutableLiveData), new ChildProfileErrorHandler(mutableLiveData));
        return mutableLiveData;
    }

    /**
     * Success callback for loadPictureBookPage. It implements RxJava's raw Consumer, so accept
     * receives Object and casts it; a value of any other class would throw ClassCastException
     * there.
     */
    static final class PictureBookPageConsumer<T> implements Consumer {
        /**
         * The holder created by the request method that built this consumer. Each request gets its
         * own, so callbacks never write into another request's LiveData.
         */
        final MutableLiveData liveData;

        PictureBookPageConsumer(MutableLiveData mutableLiveData) {
            this.liveData = mutableLiveData;
        }

        public final void onSuccess(@NonNull PadData<PictureBookWork> data) {
            // LiveData.setValue throws when called off the main thread, so this callback has to be
            // delivered on it.
            this.liveData.setValue(new ArchData(data));
        }

        @Override
        public void accept(Object p1) {
            // Unchecked cast: generics are erased, so only the PadData class is checked at runtime
            // and the element type is not.
            onSuccess((PadData<PictureBookWork>) p1);
        }
    }

    /**
     * Failure callback shaped as a Kotlin two-argument function taking a message and a code, so
     * that Kotlin's observe can call it. super(2) records the arity that a Kotlin Lambda reports.
     */
    static final class PictureBookPageErrorHandler extends Lambda implements Function2 {
        final MutableLiveData liveData;

        PictureBookPageErrorHandler(MutableLiveData mutableLiveData) {
            super(2);
            this.liveData = mutableLiveData;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            // The code is read as any Number and narrowed with intValue. An Integer 404 arrives as
            // 404, but a Long 4294967297 would narrow to 1. A p1 that is not a String throws
            // ClassCastException.
            onError((String) p1, ((Number) p2).intValue());
            // A Kotlin function returning Unit must hand back Unit.INSTANCE when implemented in
            // Java.
            return Unit.INSTANCE;
        }

        public final void onError(@NonNull String msg, int code) {

            // Replaces any value already in the holder with the error form built from the message
            // and code.
            this.liveData.setValue(ArchData.Companion.error(msg, code));
        }
    }

    /**
     * Turns the reply JSON into a page of PictureBookWork. A new Gson is built on every call. Any
     * exception is printed and becomes an ApiResult built from true and the fixed message that
     * every parser here shares, so parse errors never escape convertObject.
     */
    public static final class PictureBookPageParser extends JsonDataConverter<PadData<PictureBookWork>> {
        @Override
        @NonNull
        public ApiResult<PadData<PictureBookWork>> convertObject(@NonNull JsonObject json) {
            ApiResult<PadData<PictureBookWork>> apiResult;
            try {
                // The TypeToken subclass keeps the PadData<PictureBookWork> type argument, which
                // erasure would drop. With a raw PadData.class, Gson would fill the list with maps
                // instead of PictureBookWork beans.
                PadData<PictureBookWork> data = new Gson().fromJson(json, new PictureBookPageType().getType());
                apiResult = new ApiResult<>(data);
            } catch (Exception e) {
                e.printStackTrace();
                apiResult = new ApiResult<>(true, "数据解析失败");
            }
            return apiResult;
        }

        /**
         * Exists only so that getType() returns the full generic type; it has no members.
         */
        public static final class PictureBookPageType extends TypeToken<PadData<PictureBookWork>> {
        }
    }

    /**
     * Success callback for getIndexItems. It wraps the parsed page in ArchData and publishes it.
     */
    static final class IndexItemPageConsumer<T> implements Consumer {
        final MutableLiveData liveData;

        IndexItemPageConsumer(MutableLiveData mutableLiveData) {
            this.liveData = mutableLiveData;
        }

        public final void onSuccess(@NonNull PadData<IndexItem> data) {
            this.liveData.setValue(new ArchData(data));
        }

        @Override
        public void accept(Object p1) {
            onSuccess((PadData<IndexItem>) p1);
        }
    }

    /**
     * Failure callback for getIndexItems. It forwards the message and code unchanged into the
     * ArchData error form.
     */
    static final class IndexItemPageErrorHandler extends Lambda implements Function2 {
        final MutableLiveData liveData;

        IndexItemPageErrorHandler(MutableLiveData mutableLiveData) {
            super(2);
            this.liveData = mutableLiveData;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            onError((String) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void onError(@NonNull String msg, int code) {

            this.liveData.setValue(ArchData.Companion.error(msg, code));
        }
    }

    /**
     * Parser for getIndexItems. Its body matches TypedIndexItemPageParser, and both read
     * PadData<IndexItem> through their own TypeToken.
     */
    public static final class IndexItemPageParser extends JsonDataConverter<PadData<IndexItem>> {
        @Override
        @NonNull
        public ApiResult<PadData<IndexItem>> convertObject(@NonNull JsonObject json) {
            ApiResult<PadData<IndexItem>> apiResult;
            try {
                // Same generic capture as in the picture-book parser; without it the list elements
                // would not be deserialized as IndexItem.
                PadData<IndexItem> data = new Gson().fromJson(json, new IndexItemPageType().getType());
                apiResult = new ApiResult<>(data);
            } catch (Exception e) {
                e.printStackTrace();
                apiResult = new ApiResult<>(true, "数据解析失败");
            }
            return apiResult;
        }

        public static final class IndexItemPageType extends TypeToken<PadData<IndexItem>> {
        }
    }

    /**
     * Success callback for getUserWorks. It receives the page after UserWorkPageParser has already
     * set the info type on each work.
     */
    static final class UserWorkPageConsumer<T> implements Consumer {
        final MutableLiveData liveData;

        UserWorkPageConsumer(MutableLiveData mutableLiveData) {
            this.liveData = mutableLiveData;
        }

        public final void onSuccess(@NonNull PadData<UserWorkBean> data) {
            this.liveData.setValue(new ArchData(data));
        }

        @Override
        public void accept(Object p1) {
            onSuccess((PadData<UserWorkBean>) p1);
        }
    }

    /**
     * Failure callback for getUserWorks, with the same message and code handling as the other
     * handlers.
     */
    static final class UserWorkPageErrorHandler extends Lambda implements Function2 {
        final MutableLiveData liveData;

        UserWorkPageErrorHandler(MutableLiveData mutableLiveData) {
            super(2);
            this.liveData = mutableLiveData;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            onError((String) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void onError(@NonNull String msg, int code) {

            this.liveData.setValue(ArchData.Companion.error(msg, code));
        }
    }

    /**
     * Parses a child's works page, then stamps each item with an IndexItemTypeEnum derived from
     * the WorkType given at construction. The tagging changes the beans in place before they are
     * wrapped, so observers see the types already set.
     */
    public static final class UserWorkPageParser extends JsonDataConverter<PadData<UserWorkBean>> {
        /**
         * Fixed for the parser's lifetime. getUserWorks passes the same value it used to choose
         * the endpoint.
         */
        final WorkType workType;

        UserWorkPageParser(@NonNull WorkType workType) {
            super();
            this.workType = workType;
        }

        @Override
        @NonNull
        public ApiResult<PadData<UserWorkBean>> convertObject(@NonNull JsonObject json) {
            ApiResult<PadData<UserWorkBean>> apiResult;
            try {
                PadData<UserWorkBean> data = new Gson().fromJson(json, new UserWorkPageType().getType());
                List<UserWorkBean> list = data.getList();
                // When getList() returns null, tagging is skipped and the untagged page is still
                // returned as a success.
                if (list != null) {
                    // Tag each work with the item type matching the requested work type
                    for (UserWorkBean menu : list) {
                        IndexItemTypeEnum menuType;
                        WorkType type = this.workType;
                        // The switch is evaluated for each item even though workType never
                        // changes. For example, PICTURE sets PICTURE_BOOK on every item, and
                        // DUBBING sets DUBBING on every item.
                        switch (type) {
                            case PICTURE:
                                menuType = IndexItemTypeEnum.PICTURE_BOOK;
                                break;
                            case DUBBING:
                                menuType = IndexItemTypeEnum.DUBBING;
                                break;
                            default:
                                // For an unlisted WorkType, continue skips setInfoType, leaving
                                // whatever info type Gson produced.
                                continue;
                        }
                        menu.setInfoType(menuType);
                    }
                }
                // Reached only after all tagging is done. An exception in the middle of the loop
                // discards the page and yields the error result instead.
                apiResult = new ApiResult<>(data);
            } catch (Exception e) {
                e.printStackTrace();
                apiResult = new ApiResult<>(true, "数据解析失败");
            }
            return apiResult;
        }

        public static final class UserWorkPageType extends TypeToken<PadData<UserWorkBean>> {
        }
    }

    /**
     * Success callback for loadIndexItems and its four public wrappers. It publishes the parsed
     * page wrapped in ArchData.
     */
    static final class TypedIndexItemPageConsumer<T> implements Consumer {
        final MutableLiveData liveData;

        TypedIndexItemPageConsumer(MutableLiveData mutableLiveData) {
            this.liveData = mutableLiveData;
        }

        public final void onSuccess(@NonNull PadData<IndexItem> data) {
            this.liveData.setValue(new ArchData(data));
        }

        @Override
        public void accept(Object p1) {
            onSuccess((PadData<IndexItem>) p1);
        }
    }

    /**
     * Failure callback for loadIndexItems. The message and code go into ArchData.Companion.error
     * on the holder that the loader returned.
     */
    static final class TypedIndexItemPageErrorHandler extends Lambda implements Function2 {
        final MutableLiveData liveData;

        TypedIndexItemPageErrorHandler(MutableLiveData mutableLiveData) {
            super(2);
            this.liveData = mutableLiveData;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            onError((String) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void onError(@NonNull String msg, int code) {

            this.liveData.setValue(ArchData.Companion.error(msg, code));
        }
    }

    /**
     * Parser for loadIndexItems. It shares its logic with IndexItemPageParser, but keeps its own
     * TypeToken subclass.
     */
    public static final class TypedIndexItemPageParser extends JsonDataConverter<PadData<IndexItem>> {
        @Override
        @NonNull
        public ApiResult<PadData<IndexItem>> convertObject(@NonNull JsonObject json) {
            ApiResult<PadData<IndexItem>> apiResult;
            try {
                PadData<IndexItem> data = new Gson().fromJson(json, new TypedIndexItemPageType().getType());
                apiResult = new ApiResult<>(data);
            } catch (Exception e) {
                e.printStackTrace();
                apiResult = new ApiResult<>(true, "数据解析失败");
            }
            return apiResult;
        }

        public static final class TypedIndexItemPageType extends TypeToken<PadData<IndexItem>> {
        }
    }

    /**
     * Success callback for getAnimationDetail. The cast in accept expects an ApiAnimationDetail.
     */
    static final class AnimationDetailConsumer<T> implements Consumer {
        final MutableLiveData liveData;

        AnimationDetailConsumer(MutableLiveData mutableLiveData) {
            this.liveData = mutableLiveData;
        }

        public final void onSuccess(@NonNull ApiAnimationDetail data) {
            this.liveData.setValue(new ArchData(data));
        }

        @Override
        public void accept(Object p1) {
            onSuccess((ApiAnimationDetail) p1);
        }
    }

    /**
     * Error callback for getAnimationDetail. It handles the message and code the same way as the
     * other handlers in this class.
     */
    static final class AnimationDetailErrorHandler2 extends Lambda implements Function2 {
        final MutableLiveData liveData;

        AnimationDetailErrorHandler2(MutableLiveData mutableLiveData) {
            super(2);
            this.liveData = mutableLiveData;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            onError((String) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void onError(@NonNull String msg, int code) {

            this.liveData.setValue(ArchData.Companion.error(msg, code));
        }
    }

    /**
     * Maps the reply directly onto ApiAnimationDetail with a plain class token, because the bean
     * has no type parameter that needs preserving.
     */
    public static final class AnimationDetailParser extends JsonDataConverter<ApiAnimationDetail> {
        @Override
        @NonNull
        public ApiResult<ApiAnimationDetail> convertObject(@NonNull JsonObject json) {
            ApiResult<ApiAnimationDetail> result;
            try {
                ApiAnimationDetail detail = new Gson().fromJson(json, ApiAnimationDetail.class);
                result = new ApiResult<>(detail);
            } catch (Exception e) {
                e.printStackTrace();
                result = new ApiResult<>(true, "数据解析失败");
            }
            return result;
        }
    }

    /**
     * Receives the bare ArrayList<Level> extracted by LevelListParser, not the ApiLevelBean that
     * wrapped it.
     */
    static final class LevelListConsumer<T> implements Consumer {
        final MutableLiveData liveData;

        LevelListConsumer(MutableLiveData mutableLiveData) {
            this.liveData = mutableLiveData;
        }

        public final void onSuccess(@NonNull ArrayList<Level> data) {
            this.liveData.setValue(new ArchData(data));
        }

        @Override
        public void accept(Object p1) {
            // Unchecked cast; the list's element type is not checked at runtime.
            onSuccess((ArrayList<Level>) p1);
        }
    }

    /**
     * Failure callback for getLevels. It publishes the error form into the MutableLiveData that
     * getLevels exposes.
     */
    static final class LevelListErrorHandler extends Lambda implements Function2 {
        final MutableLiveData liveData;

        LevelListErrorHandler(MutableLiveData mutableLiveData) {
            super(2);
            this.liveData = mutableLiveData;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            onError((String) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void onError(@NonNull String msg, int code) {

            this.liveData.setValue(ArchData.Companion.error(msg, code));
        }
    }

    /**
     * Parses the reply as ApiLevelBean and keeps only getLevels(). If Gson yields a null bean, the
     * getLevels() call throws NullPointerException, which the catch turns into the error result. A
     * null levels list, by contrast, is handed to ApiResult as it is.
     */
    public static final class LevelListParser extends JsonDataConverter<ArrayList<Level>> {
        @Override
        @NonNull
        public ApiResult<ArrayList<Level>> convertObject(@NonNull JsonObject json) {
            ApiResult<ArrayList<Level>> result;
            try {
                ApiLevelBean detail = new Gson().fromJson(json, ApiLevelBean.class);
                result = new ApiResult<>(detail.getLevels());
            } catch (Exception e) {
                e.printStackTrace();
                result = new ApiResult<>(true, "数据解析失败");
            }
            return result;
        }
    }

    /**
     * Success callback for getIndexItem. It publishes a single IndexItem rather than a page.
     */
    static final class IndexItemConsumer<T> implements Consumer {
        final MutableLiveData liveData;

        IndexItemConsumer(MutableLiveData mutableLiveData) {
            this.liveData = mutableLiveData;
        }

        public final void onSuccess(@NonNull IndexItem data) {
            this.liveData.setValue(new ArchData(data));
        }

        @Override
        public void accept(Object p1) {
            onSuccess((IndexItem) p1);
        }
    }

    /**
     * Failure callback for getIndexItem. It writes into the same MutableLiveData that getIndexItem
     * returned.
     */
    static final class IndexItemErrorHandler extends Lambda implements Function2 {
        final MutableLiveData liveData;

        IndexItemErrorHandler(MutableLiveData mutableLiveData) {
            super(2);
            this.liveData = mutableLiveData;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            onError((String) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void onError(@NonNull String msg, int code) {

            this.liveData.setValue(ArchData.Companion.error(msg, code));
        }
    }

    /**
     * Parses one IndexItem with no envelope, unlike the page parsers, which expect PadData around
     * a list.
     */
    public static final class IndexItemParser extends JsonDataConverter<IndexItem> {
        @Override
        @NonNull
        public ApiResult<IndexItem> convertObject(@NonNull JsonObject json) {
            ApiResult<IndexItem> result;
            try {
                IndexItem detail = new Gson().fromJson(json, IndexItem.class);
                result = new ApiResult<>(detail);
            } catch (Exception e) {
                e.printStackTrace();
                result = new ApiResult<>(true, "数据解析失败");
            }
            return result;
        }
    }

    /**
     * Success callback for postComment. It ignores the value it receives and publishes ArchData
     * holding an empty string.
     */
    static final class CommentPostConsumer<T> implements Consumer {
        final MutableLiveData liveData;

        CommentPostConsumer(MutableLiveData mutableLiveData) {
            this.liveData = mutableLiveData;
        }

        public final void onSuccess(@NonNull String data) {
            this.liveData.setValue(new ArchData(""));
        }

        @Override
        public void accept(Object p1) {
            // The cast still runs first, so a value that is not a String would throw here before
            // onSuccess.
            onSuccess((String) p1);
        }
    }

    /**
     * Failure callback for postComment. This is the only way its observers see the message and
     * code of a failed post.
     */
    static final class CommentPostErrorHandler extends Lambda implements Function2 {
        final MutableLiveData liveData;

        CommentPostErrorHandler(MutableLiveData mutableLiveData) {
            super(2);
            this.liveData = mutableLiveData;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            onError((String) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void onError(@NonNull String msg, int code) {

            this.liveData.setValue(ArchData.Companion.error(msg, code));
        }
    }

    /**
     * Never reads json and never fails. Every reply that reaches it becomes
     * ApiResult.Companion.success(), so no parse error can come from this step.
     */
    public static final class CommentPostParser extends JsonDataConverter<String> {
        @Override
        @NonNull
        public ApiResult<String> convertObject(@NonNull JsonObject json) {
            return ApiResult.Companion.success();
        }
    }

    /**
     * Success callback for getWorkComments. It publishes the comment page wrapped in ArchData.
     */
    static final class WorkCommentPageConsumer<T> implements Consumer {
        final MutableLiveData liveData;

        WorkCommentPageConsumer(MutableLiveData mutableLiveData) {
            this.liveData = mutableLiveData;
        }

        public final void onSuccess(@NonNull PadData<WorkComment> data) {
            this.liveData.setValue(new ArchData(data));
        }

        @Override
        public void accept(Object p1) {
            onSuccess((PadData<WorkComment>) p1);
        }
    }

    /**
     * Failure callback for getWorkComments, with the usual message and code forwarding.
     */
    static final class WorkCommentPageErrorHandler extends Lambda implements Function2 {
        final MutableLiveData liveData;

        WorkCommentPageErrorHandler(MutableLiveData mutableLiveData) {
            super(2);
            this.liveData = mutableLiveData;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            onError((String) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void onError(@NonNull String msg, int code) {

            this.liveData.setValue(ArchData.Companion.error(msg, code));
        }
    }

    /**
     * Parses a page of WorkComment through its own TypeToken, and reports any exception with the
     * shared fixed message.
     */
    public static final class WorkCommentPageParser extends JsonDataConverter<PadData<WorkComment>> {
        @Override
        @NonNull
        public ApiResult<PadData<WorkComment>> convertObject(@NonNull JsonObject json) {
            ApiResult<PadData<WorkComment>> apiResult;
            try {
                PadData<WorkComment> data = new Gson().fromJson(json, new WorkCommentPageType().getType());
                apiResult = new ApiResult<>(data);
            } catch (Exception e) {
                e.printStackTrace();
                apiResult = new ApiResult<>(true, "数据解析失败");
            }
            return apiResult;
        }

        public static final class WorkCommentPageType extends TypeToken<PadData<WorkComment>> {
        }
    }

    /**
     * Success callback for getWorkIndex. It publishes the work detail bean as it is.
     */
    static final class WorkIndexConsumer<T> implements Consumer {
        final MutableLiveData liveData;

        WorkIndexConsumer(MutableLiveData mutableLiveData) {
            this.liveData = mutableLiveData;
        }

        public final void onSuccess(@NonNull ApiWorkIndex data) {
            this.liveData.setValue(new ArchData(data));
        }

        @Override
        public void accept(Object p1) {
            onSuccess((ApiWorkIndex) p1);
        }
    }

    /**
     * Failure callback for getWorkIndex. A code carried as a Long is narrowed by intValue, as in
     * the other handlers.
     */
    static final class WorkIndexErrorHandler extends Lambda implements Function2 {
        final MutableLiveData liveData;

        WorkIndexErrorHandler(MutableLiveData mutableLiveData) {
            super(2);
            this.liveData = mutableLiveData;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            onError((String) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void onError(@NonNull String msg, int code) {

            this.liveData.setValue(ArchData.Companion.error(msg, code));
        }
    }

    /**
     * Parses the work detail straight into ApiWorkIndex; a parse exception is printed and becomes
     * the error result.
     */
    public static final class WorkIndexParser extends JsonDataConverter<ApiWorkIndex> {
        @Override
        @NonNull
        public ApiResult<ApiWorkIndex> convertObject(@NonNull JsonObject json) {
            ApiResult<ApiWorkIndex> apiResult;
            try {
                ApiWorkIndex data = new Gson().fromJson(json, ApiWorkIndex.class);
                apiResult = new ApiResult<>(data);
            } catch (Exception e) {
                e.printStackTrace();
                apiResult = new ApiResult<>(true, "数据解析失败");
            }
            return apiResult;
        }
    }

    /**
     * Success callback for getWorksGreat. It publishes the like reply as ApiWorksGreat.
     */
    static final class WorksGreatConsumer<T> implements Consumer {
        final MutableLiveData liveData;

        WorksGreatConsumer(MutableLiveData mutableLiveData) {
            this.liveData = mutableLiveData;
        }

        public final void onSuccess(@NonNull ApiWorksGreat data) {
            this.liveData.setValue(new ArchData(data));
        }

        @Override
        public void accept(Object p1) {
            onSuccess((ApiWorksGreat) p1);
        }
    }

    /**
     * Failure callback for getWorksGreat, for both the picture and the dubbing like endpoints.
     */
    static final class WorksGreatErrorHandler extends Lambda implements Function2 {
        final MutableLiveData liveData;

        WorksGreatErrorHandler(MutableLiveData mutableLiveData) {
            super(2);
            this.liveData = mutableLiveData;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            onError((String) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void onError(@NonNull String msg, int code) {

            this.liveData.setValue(ArchData.Companion.error(msg, code));
        }
    }

    /**
     * Parses the like reply into ApiWorksGreat. The same parser serves likeWork and likeMixing, so
     * both replies must share that shape.
     */
    public static final class WorksGreatParser extends JsonDataConverter<ApiWorksGreat> {
        @Override
        @NonNull
        public ApiResult<ApiWorksGreat> convertObject(@NonNull JsonObject json) {
            ApiResult<ApiWorksGreat> result;
            try {
                ApiWorksGreat detail = new Gson().fromJson(json, ApiWorksGreat.class);
                result = new ApiResult<>(detail);
            } catch (Exception e) {
                e.printStackTrace();
                result = new ApiResult<>(true, "数据解析失败");
            }
            return result;
        }
    }

    /**
     * Success callback for getChildProfile. It publishes the profile bean wrapped in ArchData.
     */
    static final class ChildProfileConsumer<T> implements Consumer {
        final MutableLiveData liveData;

        ChildProfileConsumer(MutableLiveData mutableLiveData) {
            this.liveData = mutableLiveData;
        }

        public final void onSuccess(@NonNull ApiChildProfile data) {
            this.liveData.setValue(new ArchData(data));
        }

        @Override
        public void accept(Object p1) {
            onSuccess((ApiChildProfile) p1);
        }
    }

    /**
     * Failure callback for getChildProfile. It writes the error form into the profile holder.
     */
    static final class ChildProfileErrorHandler extends Lambda implements Function2 {
        final MutableLiveData liveData;

        ChildProfileErrorHandler(MutableLiveData mutableLiveData) {
            super(2);
            this.liveData = mutableLiveData;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            onError((String) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void onError(@NonNull String msg, int code) {

            this.liveData.setValue(ArchData.Companion.error(msg, code));
        }
    }

    /**
     * Parses the reply into ApiChildProfile with a plain class token; any exception becomes the
     * shared error result.
     */
    public static final class ChildProfileParser extends JsonDataConverter<ApiChildProfile> {
        @Override
        @NonNull
        public ApiResult<ApiChildProfile> convertObject(@NonNull JsonObject json) {
            ApiResult<ApiChildProfile> result;
            try {
                ApiChildProfile detail = new Gson().fromJson(json, ApiChildProfile.class);
                result = new ApiResult<>(detail);
            } catch (Exception e) {
                e.printStackTrace();
                result = new ApiResult<>(true, "数据解析失败");
            }
            return result;
        }
    }

    /**
     * Success callback for getDubbingIndexDetail. It publishes the DubbingIndexBean.
     */
    static final class DubbingIndexConsumer<T> implements Consumer {
        final MutableLiveData liveData;

        DubbingIndexConsumer(MutableLiveData mutableLiveData) {
            this.liveData = mutableLiveData;
        }

        public final void onSuccess(@NonNull DubbingIndexBean data) {
            this.liveData.setValue(new ArchData(data));
        }

        @Override
        public void accept(Object p1) {
            onSuccess((DubbingIndexBean) p1);
        }
    }

    /**
     * Failure callback for getDubbingIndexDetail, with the same message and code handling as the
     * others.
     */
    static final class DubbingIndexErrorHandler extends Lambda implements Function2 {
        final MutableLiveData liveData;

        DubbingIndexErrorHandler(MutableLiveData mutableLiveData) {
            super(2);
            this.liveData = mutableLiveData;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            onError((String) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void onError(@NonNull String msg, int code) {

            this.liveData.setValue(ArchData.Companion.error(msg, code));
        }
    }

    /**
     * Parses the dubbing index reply into DubbingIndexBean, and falls back to the shared error
     * result on any exception.
     */
    public static final class DubbingIndexParser extends JsonDataConverter<DubbingIndexBean> {
        @Override
        @NonNull
        public ApiResult<DubbingIndexBean> convertObject(@NonNull JsonObject json) {
            ApiResult<DubbingIndexBean> result;
            try {
                DubbingIndexBean detail = new Gson().fromJson(json, DubbingIndexBean.class);
                result = new ApiResult<>(detail);
            } catch (Exception e) {
                e.printStackTrace();
                result = new ApiResult<>(true, "数据解析失败");
            }
            return result;
        }
    }

    /**
     * Success callback for getMixingIndex. It publishes ApiMixingIndex wrapped in ArchData.
     */
    static final class MixingIndexConsumer<T> implements Consumer {
        final MutableLiveData liveData;

        MixingIndexConsumer(MutableLiveData mutableLiveData) {
            this.liveData = mutableLiveData;
        }

        public final void onSuccess(@NonNull ApiMixingIndex data) {
            this.liveData.setValue(new ArchData(data));
        }

        @Override
        public void accept(Object p1) {
            onSuccess((ApiMixingIndex) p1);
        }
    }

    /**
     * Failure callback for getMixingIndex. It forwards the message and the narrowed code.
     */
    static final class MixingIndexErrorHandler extends Lambda implements Function2 {
        final MutableLiveData liveData;

        MixingIndexErrorHandler(MutableLiveData mutableLiveData) {
            super(2);
            this.liveData = mutableLiveData;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            onError((String) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void onError(@NonNull String msg, int code) {

            this.liveData.setValue(ArchData.Companion.error(msg, code));
        }
    }

    /**
     * Parses the mixing index reply into ApiMixingIndex with a plain class token.
     */
    public static final class MixingIndexParser extends JsonDataConverter<ApiMixingIndex> {
        @Override
        @NonNull
        public ApiResult<ApiMixingIndex> convertObject(@NonNull JsonObject json) {
            ApiResult<ApiMixingIndex> result;
            try {
                ApiMixingIndex detail = new Gson().fromJson(json, ApiMixingIndex.class);
                result = new ApiResult<>(detail);
            } catch (Exception e) {
                e.printStackTrace();
                result = new ApiResult<>(true, "数据解析失败");
            }
            return result;
        }
    }

    /**
     * Success callback for getReplies. It publishes a page of WorkComment, just as the work
     * comment consumer does.
     */
    static final class ReplyPageConsumer<T> implements Consumer {
        final MutableLiveData liveData;

        ReplyPageConsumer(MutableLiveData mutableLiveData) {
            this.liveData = mutableLiveData;
        }

        public final void onSuccess(@NonNull PadData<WorkComment> data) {
            this.liveData.setValue(new ArchData(data));
        }

        @Override
        public void accept(Object p1) {
            onSuccess((PadData<WorkComment>) p1);
        }
    }

    /**
     * Failure callback for getReplies. It publishes into the holder that getReplies returned.
     */
    static final class ReplyPageErrorHandler extends Lambda implements Function2 {
        final MutableLiveData liveData;

        ReplyPageErrorHandler(MutableLiveData mutableLiveData) {
            super(2);
            this.liveData = mutableLiveData;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            onError((String) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void onError(@NonNull String msg, int code) {

            this.liveData.setValue(ArchData.Companion.error(msg, code));
        }
    }

    /**
     * Same body as WorkCommentPageParser, but with its own TypeToken. Both parse
     * PadData<WorkComment>, so replies and comments share one bean type.
     */
    public static final class ReplyPageParser extends JsonDataConverter<PadData<WorkComment>> {
        @Override
        @NonNull
        public ApiResult<PadData<WorkComment>> convertObject(@NonNull JsonObject json) {
            ApiResult<PadData<WorkComment>> apiResult;
            try {
                PadData<WorkComment> data = new Gson().fromJson(json, new ReplyPageType().getType());
                apiResult = new ApiResult<>(data);
            } catch (Exception e) {
                e.printStackTrace();
                apiResult = new ApiResult<>(true, "数据解析失败");
            }
            return apiResult;
        }

        public static final class ReplyPageType extends TypeToken<PadData<WorkComment>> {
        }
    }

    /**
     * Success callback for postReply. Like CommentPostConsumer, it discards the received value and
     * publishes an empty string.
     */
    static final class ReplyPostConsumer<T> implements Consumer {
        final MutableLiveData liveData;

        ReplyPostConsumer(MutableLiveData mutableLiveData) {
            this.liveData = mutableLiveData;
        }

        public final void onSuccess(@NonNull String data) {
            this.liveData.setValue(new ArchData(""));
        }

        @Override
        public void accept(Object p1) {
            onSuccess((String) p1);
        }
    }

    /**
     * Failure callback for postReply. This is how its observers see a failed reply's message and
     * code.
     */
    static final class ReplyPostErrorHandler extends Lambda implements Function2 {
        final MutableLiveData liveData;

        ReplyPostErrorHandler(MutableLiveData mutableLiveData) {
            super(2);
            this.liveData = mutableLiveData;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            onError((String) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void onError(@NonNull String msg, int code) {

            this.liveData.setValue(ArchData.Companion.error(msg, code));
        }
    }

    /**
     * Ignores the reply body and always answers ApiResult.Companion.success(), matching
     * CommentPostParser for the mixing side.
     */
    public static final class ReplyPostParser extends JsonDataConverter<String> {
        @Override
        @NonNull
        public ApiResult<String> convertObject(@NonNull JsonObject json) {
            return ApiResult.Companion.success();
        }
    }

}
