/*
 * Prepares a dubbing for cutting: it makes sure there is a silent track as long as the video,
 * points the dubbing row and its audio entries at the local video, and hands the entries to
 * CutQueueManager. start runs DubbingPrepareSource in the background, which either reuses the
 * saved silent track or has FfmpegCommander generate one. Both paths end in applyDubbing, which
 * queues the cuts, fires done and resets the state. The context, detail and row are static fields
 * shared by every step, so a second start before the first finishes overwrites them.
 */
package com.brarenor.learn.style.audio;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.brarenor.audio.FfmpegCommander;
import com.brarenor.audio.ProcessCallback;
import com.brarenor.base.download.DownloadManager;
import com.brarenor.base.helper.RxSubscribeKt;
import com.brarenor.base.storage.FileStorage;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.dao.DubbingDao;
import com.brarenor.database.dao.ItemDao;
import com.brarenor.database.entity.FileCacheEntity;
import com.brarenor.database.entity.SettingEntity;
import com.brarenor.learn.model.DubbingDetailBean;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class DubbingManager {
    private static WeakReference<Context> appContext;
    /**
     * Set by start and read by each later step. After reset it is null, which makes applyDubbing
     * do nothing.
     */
    private static DubbingDetailBean dubbingDetail;
    /**
     * The dubbing's database row: md5 holds the silent track path and path holds the local video
     * path.
     */
    private static FileCacheEntity dubbingEntity;
    /**
     * Invoked after the cuts are queued or after silent-track generation fails. reset does not
     * clear it.
     */
    private static Function0<Unit> doneListener = DubbingManager.NoopAction2.INSTANCE;
    public static final DubbingManager INSTANCE = new DubbingManager();

    /**
     * done runs once the cut entries are queued, not once they are cut. DubbingMixer waits on the
     * cut queue for the cuts to finish.
     */
    public final void start(Context context, DubbingDetailBean dubbingDetailBean, Function0<Unit> done) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(dubbingDetailBean, "dubbingDetailBean");
        Intrinsics.checkParameterIsNotNull(done, "done");
        appContext = new WeakReference<>(context.getApplicationContext());
        // The cut queue cuts with the same application context.
        CutQueueManager.INSTANCE.setAppContext(context);
        dubbingDetail = dubbingDetailBean;
        doneListener = done;
        RxSubscribeKt.subscribeOnIo(DubbingManager.DubbingPrepareSource.INSTANCE, DubbingManager.NoopConsumer3.INSTANCE);
    }

    /**
     * Static bridges that let the nested callbacks reach the private steps.
     */
    public static final void startGenerate(DubbingManager manager) {
        manager.generateNoVoiceAudio();
    }

    /**
     * Asks FfmpegCommander for a silent track of the video's duration, written to the amix file,
     * and NoVoiceCallback continues the chain. Throws if the detail or its duration is null.
     */
    private final void generateNoVoiceAudio() {
        File dst = FileStorage.instance.getDubbingAmixFile();
        FfmpegCommander commander = FfmpegCommander.getInstance();
        WeakReference<Context> contextRef = appContext;
        Context context = contextRef != null ? contextRef.get() : null;
        DubbingDetailBean detail = dubbingDetail;
        Integer videoDuration = detail != null ? detail.getVideoDuration() : null;
        if (videoDuration == null) {
            Intrinsics.throwNpe();
        }

        commander.generateSilentAudio(context, videoDuration.intValue(), dst, (ProcessCallback) (new DubbingManager.NoVoiceCallback()));
    }

    public static final void startSave(DubbingManager manager) {
        manager.applyDubbing();
    }

    /**
     * Runs only if the detail is set and the context is still alive. Otherwise it returns without
     * calling done or reset.
     */
    private final void applyDubbing() {
        if (dubbingDetail != null) {
            WeakReference<Context> contextRef = appContext;
            if (contextRef != null) {
                Context context = contextRef != null ? contextRef.get() : null;
                if (context != null) {
                    DubbingDetailBean detail = dubbingDetail;
                    if (detail == null) {
                        Intrinsics.throwNpe();
                    }
                    // If the video has been downloaded, its local path is stored on the detail and
                    // on the row. If not, the row is only reloaded and keeps the path it already
                    // has.
                    String localVideo = DownloadManager.INSTANCE.getLocalPath(detail.getVideo());
                    if (!TextUtils.isEmpty(localVideo)) {
                        DubbingDetailBean current = dubbingDetail;
                        if (current == null) {
                            Intrinsics.throwNpe();
                        }

                        current.setLocalVideo(localVideo);
                        DubbingDao dubbingDao = AppDatabase.Companion.getDubbingDao();
                        dubbingEntity = dubbingDao.getById(Long.valueOf(dubbingDetail.getId()));
                        FileCacheEntity updated = dubbingEntity;
                        if (updated != null) {
                            updated.path = localVideo;
                        }

                        AppDatabase.Companion.getDubbingDao().update(dubbingEntity);
                    } else {
                        DubbingDao dubbingDao = AppDatabase.Companion.getDubbingDao();
                        dubbingEntity = dubbingDao.getById(Long.valueOf(dubbingDetail.getId()));
                    }

                    ItemDao itemDao = AppDatabase.Companion.getItemDao();
                    // Entries with an empty group take the row's video path, which gives
                    // CutQueueManager a source to cut them from. Entries that already have a group
                    // keep it.
                    List<SettingEntity> temp = itemDao.findAllById(Long.valueOf(dubbingDetail.getId()));
                    Intrinsics.checkExpressionValueIsNotNull(temp, "temp");
                    Collection<SettingEntity> withoutVideo = new ArrayList<>();

                    for (SettingEntity item : temp) {
                        if (TextUtils.isEmpty(item.group)) {
                            withoutVideo.add(item);
                        }
                    }

                    for (SettingEntity sd : withoutVideo) {
                        FileCacheEntity entity = dubbingEntity;
                        sd.group = entity != null ? entity.path : null;
                        AppDatabase.Companion.getItemDao().update(sd);
                    }

                    FileCacheEntity savedEntity = dubbingEntity;
                    Long entityId = savedEntity != null ? savedEntity.cacheId : null;
                    // The cut queue is keyed by the row's cacheId. A missing row, or a row without
                    // an id, throws here, before done runs.
                    if (entityId == null) {
                        Intrinsics.throwNpe();
                    }

                    Intrinsics.checkExpressionValueIsNotNull(entityId, "dubbingEntity?.id!!");
                    CutQueueManager.INSTANCE.enqueueAudios(entityId.longValue());
                    // done fires while the cuts may still be running, and reset then clears the
                    // shared state.
                    doneListener.invoke();
                    this.reset();
                }
            }
        }

    }

    /**
     * Static accessors for the shared fields. The manager argument is not used.
     */
    public static final void setCurrentEntity(DubbingManager manager, FileCacheEntity entity) {
        dubbingEntity = entity;
    }

    public static final FileCacheEntity getCurrentEntity(DubbingManager manager) {
        return dubbingEntity;
    }

    /**
     * Clears the referent of the stored context, so a late applyDubbing finds none, and drops the
     * detail and the row. CutQueueManager keeps its own separate reference.
     */
    private final void reset() {
        WeakReference<Context> contextRef = appContext;
        if (contextRef != null) {
            contextRef.clear();
        }

        dubbingDetail = (DubbingDetailBean) null;
        dubbingEntity = (FileCacheEntity) null;
    }

    public static final DubbingDetailBean getCurrentDetail(DubbingManager manager) {
        return dubbingDetail;
    }

    private DubbingManager() {
    }

    private static final class NoopAction2 extends Lambda<Unit> implements Function0<Unit> {
        public static final DubbingManager.NoopAction2 INSTANCE = new DubbingManager.NoopAction2();

        @Override
        public Unit invoke() {
            this.doNothing();
            return Unit.INSTANCE;
        }

        public final void doNothing() {
        }

        NoopAction2() {
            super(0);
        }
    }

    /**
     * First background step: reloads the dubbing row, then branches on whether its saved silent
     * track file still exists.
     */
    private static final class DubbingPrepareSource implements ObservableOnSubscribe<String> {
        public static final DubbingManager.DubbingPrepareSource INSTANCE = new DubbingManager.DubbingPrepareSource();

        @Override
        public final void subscribe(ObservableEmitter<String> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            DubbingDao dubbingDao = AppDatabase.Companion.getDubbingDao();
            DubbingDetailBean detail = DubbingManager.getCurrentDetail(DubbingManager.INSTANCE);
            if (detail == null) {
                Intrinsics.throwNpe();
            }

            // If no row is found, the md5 check fails and a new silent track is generated.
            DubbingManager.setCurrentEntity(DubbingManager.INSTANCE, dubbingDao.getById(Long.valueOf(detail.getId())));
            FileCacheEntity entity = DubbingManager.getCurrentEntity(DubbingManager.INSTANCE);
            FileCacheEntity current;
            // reuse the silent track if it was generated before
            if (!TextUtils.isEmpty(entity != null ? entity.md5 : null)
                    && new File((current = DubbingManager.getCurrentEntity(DubbingManager.INSTANCE)) != null ? current.md5 : null).exists()) {
                DubbingManager.startSave(DubbingManager.INSTANCE);
            } else {
                DubbingManager.startGenerate(DubbingManager.INSTANCE);
            }

            it.onNext("");
        }
    }

    /**
     * Receives the outcome of silent-track generation.
     */
    public static final class NoVoiceCallback implements ProcessCallback {
        @Override
        public void onSuccess(File result) {
            // Saving the result and running the rest of the chain go through an IO subscription
            // instead of running inside the callback.
            RxSubscribeKt.subscribeOnIo(new NoVoiceCallback.NoVoiceSaveSource(result), NoVoiceCallback.NoopConsumer2.INSTANCE);
        }

        /**
         * The error is logged. applyDubbing never runs, but done still fires and the state is
         * reset.
         */
        @Override
        public void onFailure(Exception e) {
            Logger.d(new StringBuilder().append("genNoVoiceAudio error = ").append(e != null ? e.getLocalizedMessage() : null)
                    .toString());
            doneListener.invoke();
            DubbingManager.INSTANCE.reset();
        }

        static final class NoVoiceSaveSource implements ObservableOnSubscribe<String> {
            final File file;

            @Override
            public final void subscribe(ObservableEmitter<String> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                FileCacheEntity entity = DubbingManager.getCurrentEntity(DubbingManager.INSTANCE);
                if (entity != null) {
                    File result = this.file;
                    if (result == null) {
                        Intrinsics.throwNpe();
                    }
                    // Records the new silent track on the row, inserts the row, then goes on to
                    // applyDubbing. A later start for the same row can skip generation while this
                    // file exists.
                    entity.md5 = result.getPath();
                }

                AppDatabase.Companion.getDubbingDao().insert(DubbingManager.getCurrentEntity(DubbingManager.INSTANCE));
                DubbingManager.startSave(DubbingManager.INSTANCE);
                it.onNext("");
            }

            NoVoiceSaveSource(File file) {
                this.file = file;
            }
        }

        private static final class NoopConsumer2 implements Consumer<String> {
            public static final NoVoiceCallback.NoopConsumer2 INSTANCE = new NoVoiceCallback.NoopConsumer2();

            @Override
            public final void accept(String value) {
            }

            NoopConsumer2() {
            }
        }

        NoVoiceCallback() {
        }
    }

    private static final class NoopConsumer3 implements Consumer<String> {
        public static final DubbingManager.NoopConsumer3 INSTANCE = new DubbingManager.NoopConsumer3();

        @Override
        public final void accept(String value) {
        }

        NoopConsumer3() {
        }
    }
}
