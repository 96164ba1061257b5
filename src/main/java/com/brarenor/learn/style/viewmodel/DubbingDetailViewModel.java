/*
 * Loads one dubbing clip's detail from the repository, collects its mixed audio segments and
 * reconciles the clip and its segments with two local database tables before publishing the detail
 * to observers. Each repository result goes through an IO-thread step that refills needDubbingList
 * under its lock and calls syncDubbingDetails; a consumer then stores dubbingDetailBean and posts
 * the result. saveRecordResult and updateLocalVideo read dubbingDetailBean, so they need a load
 * that returned data first. clearRecords resets the stored rows of the mixed segments under the
 * same lock.
 */
package com.brarenor.learn.style.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.base.download.DownloadManager;
import com.brarenor.base.helper.RxSubscribeKt;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.FileCacheEntity;
import com.brarenor.database.entity.SettingEntity;
import com.brarenor.learn.model.DubbingDetailAudioBean;
import com.brarenor.learn.model.DubbingDetailBean;
import com.brarenor.learn.model.PlayDubbingRange;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class DubbingDetailViewModel extends SourceViewModel<LearnRepository> {
    /**
     * Set only by the consumer in loadDubbingDetail when a result carries data; must be set before
     * saveRecordResult or updateLocalVideo is called.
     */
    public DubbingDetailBean dubbingDetailBean;
    /**
     * Segments whose getMixed() is true, in fetched order; it is passed to setNeedDubbingDetails,
     * and both the refill and clearRecords lock on this object.
     */
    private final ArrayList<DubbingDetailAudioBean> needDubbingList = new ArrayList<>();
    /**
     * Size of needDubbingList after the latest refill that had data; a result without data leaves
     * it at its old value.
     */
    private int needDubbingCount;
    /**
     * Posted by the consumer only after the IO step has finished syncing the database, so
     * observers see a detail whose rows already exist.
     */
    private MediatorLiveData<ArchData<DubbingDetailBean>> dubbingDetailLiveData = new MediatorLiveData<>();
    private MediatorLiveData<PlayDubbingRange> playRangeLiveData = new MediatorLiveData<>();
    /**
     * Echoes the DubbingGenerateResult given to saveRecordResult once its audio result has been
     * written to the cache row.
     */
    private MediatorLiveData<DubbingGenerateResult> recordResultLiveData = new MediatorLiveData<>();
    /**
     * Emits an empty string when clearRecords finishes; only the event matters, not the value.
     */
    private MediatorLiveData<String> clearDoneLiveData = new MediatorLiveData<>();

    public DubbingDetailViewModel() {
        this(null);
    }

    public DubbingDetailViewModel(ResponseSource source) {
        super(source);
    }

    public static final Companion companion = new Companion(null);

    /**
     * Static accessors that the anonymous callbacks below use to reach this instance's private
     * LiveData fields and syncDubbingDetails.
     */
    public static final MediatorLiveData getRecordResultLiveData(DubbingDetailViewModel viewModel) {
        return viewModel.recordResultLiveData;
    }

    public static final void syncDetails(DubbingDetailViewModel viewModel, DubbingDetailBean dubbingDetails, ArrayList audioList) {
        viewModel.syncDubbingDetails(dubbingDetails, audioList);
    }

    public static final MediatorLiveData getDubbingDetailLiveData(DubbingDetailViewModel viewModel) {
        return viewModel.dubbingDetailLiveData;
    }

    public static final MediatorLiveData getClearDoneLiveData(DubbingDetailViewModel viewModel) {
        return viewModel.clearDoneLiveData;
    }

    /**
     * Plain detail load: a homeworkId of 0 selects fetchDubbingDetail(dubbingId).
     */
    public final void loadDubbingDetail(long dubbingId) {
        loadDubbingDetail(dubbingId, 0L);
    }

    /**
     * With a homeworkId (not 0) the clip is the one of that homework's dubbing task, whatever
     * dubbingId says.
     */
    public final void loadDubbingDetail(long dubbingId, long homeworkId) {
        // The observer runs for every value the chosen repository LiveData emits, including
        // results whose getData() is null.
        dubbingDetailLiveData.addSource(homeworkId != 0L ? getSource().fetchHomeworkDubbingDetail(homeworkId)
                : ((LearnRepository) getSource()).fetchDubbingDetail(dubbingId), new Observer<ArchData<DubbingDetailBean>>() {
            @Override
            public void onChanged(final ArchData<DubbingDetailBean> result) {
                // Clearing happens on the IO thread, together with the refill, under the list lock.
                RxSubscribeKt.subscribeOnIo((ObservableOnSubscribe) (new ObservableOnSubscribe<String>() {
                    @Override
                    public final void subscribe(ObservableEmitter<String> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // clearRecords takes the same lock, so it iterates either the old list or
                        // the fully rebuilt one, never a half-filled list.
                        synchronized (needDubbingList) {
                            // Cleared even when the result has no data, so a failed load leaves
                            // the list empty while needDubbingCount keeps its previous value.
                            needDubbingList.clear();
                            if (result.getData() != null) {
                                final DubbingDetailBean data = result.getData();
                                // A downloaded copy of the video, if DownloadManager has one, is
                                // put on the bean before syncing so the cache row gets that path
                                // instead of an empty string.
                                String localVideo = DownloadManager.INSTANCE.getLocalPath(data.getVideo());
                                if (!TextUtils.isEmpty(localVideo)) {
                                    data.setLocalVideo(localVideo);
                                }
                                // Only mixed segments are kept; e.g. details with mixed flags
                                // true, false, true give a list of two and a count of 2.
                                for (DubbingDetailAudioBean audioBean : data.getDetails()) {
                                    if (audioBean.getMixed())
                                        needDubbingList.add(audioBean);
                                }
                                data.setNeedDubbingDetails(needDubbingList);
                                setNeedDubbingCount(needDubbingList.size());
                                // Database reconciliation runs still inside the lock and on the IO
                                // thread, before the consumer publishes anything.
                                syncDetails(DubbingDetailViewModel.this, data, data.getDetails());
                            }
                        }
                        // The empty string is only a completion signal for the consumer below.
                        it.onNext("");
                    }
                }), (Consumer) (new Consumer() {
                    public final void publishDetail(String it) {
                        // dubbingDetailBean is replaced only when data is present; when data is
                        // null the previous bean stays, yet the result is still posted so
                        // observers see it.
                        if (result.getData() != null) {
                            DubbingDetailViewModel viewModel = DubbingDetailViewModel.this;
                            DubbingDetailBean data = result.getData();
                            if (data == null) {
                                Intrinsics.throwNpe();
                            }

                            viewModel.setDubbingDetailBean(data);
                        }
                        DubbingDetailViewModel.getDubbingDetailLiveData(DubbingDetailViewModel.this).setValue(result);
                    }

                    @Override
                    public void accept(Object o) {
                        publishDetail((String) o);
                    }
                }));
            }

        });
    }

    public final DubbingDetailBean getDubbingDetailBean() {
        return dubbingDetailBean;
    }

    /**
     * Rejects null, so dubbingDetailBean can only go from null to a bean, never back.
     */
    public final void setDubbingDetailBean(DubbingDetailBean dubbingDetailBean) {
        Intrinsics.checkParameterIsNotNull(dubbingDetailBean, "<set-?>");
        this.dubbingDetailBean = dubbingDetailBean;
    }

    /**
     * Forwards a playback range to observers of getPlayRangeLiveData; LiveData.setValue requires
     * the main thread.
     */
    public final void setPlayRange(PlayDubbingRange intRange) {
        Intrinsics.checkParameterIsNotNull(intRange, "intRange");
        playRangeLiveData.setValue(intRange);
    }

    /**
     * Writes result.getAudioResult() into the clip's cache row on the IO thread, then posts the
     * result; the row is keyed by the loaded clip id, which syncDubbingDetails inserts on load.
     */
    public final void saveRecordResult(final DubbingGenerateResult result) {
        Intrinsics.checkParameterIsNotNull(result, "result");

        RxSubscribeKt.subscribeOnIo((ObservableOnSubscribe) (new ObservableOnSubscribe<String>() {
            @Override
            public final void subscribe(ObservableEmitter<String> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                FileCacheEntity recorded = AppDatabase.Companion.fileCacheDao().getById(dubbingDetailBean.getId());
                // The mimeType column carries this audio result; DubbingResultViewModel.loadResult
                // reads it back as the third GoDubbingResultBean argument.
                recorded.mimeType = result.getAudioResult();
                AppDatabase.Companion.fileCacheDao().update(recorded);

                it.onNext("");
            }
        }), (Consumer) (new Consumer() {
            public final void publishRecordResult(String it) {
                DubbingDetailViewModel.getRecordResultLiveData(DubbingDetailViewModel.this).setValue(result);
            }

            @Override
            public void accept(Object o) {
                publishRecordResult((String) o);
            }
        }));
    }

    /**
     * Reads without the list lock; pos must be below the size from the latest refill, or
     * ArrayList.get throws IndexOutOfBoundsException.
     */
    public final DubbingDetailAudioBean getNeedDubbingItem(int pos) {
        Object item = this.needDubbingList.get(pos);
        Intrinsics.checkExpressionValueIsNotNull(item, "needDubbingList[pos]");
        return (DubbingDetailAudioBean) item;
    }

    /**
     * Returns the list object itself, so callers see later clears and refills.
     */
    public final ArrayList<DubbingDetailAudioBean> getNeedDubbingList() {
        return this.needDubbingList;
    }

    public final int getNeedDubbingCount() {
        return this.needDubbingCount;
    }

    public final void setNeedDubbingCount(int count) {
        this.needDubbingCount = count;
    }

    public final LiveData<ArchData<DubbingDetailBean>> getDubbingDetailLiveData() {
        return (LiveData) this.dubbingDetailLiveData;
    }

    public final LiveData<PlayDubbingRange> getPlayRangeLiveData() {
        return (LiveData) this.playRangeLiveData;
    }

    public final LiveData<DubbingGenerateResult> getRecordResultLiveData() {
        return (LiveData) this.recordResultLiveData;
    }

    /**
     * Checks DownloadManager again for a local copy of the loaded clip's video; if one exists it
     * goes on the bean and into the cache row's path, all on the calling thread, and nothing
     * changes when no local path exists.
     */
    public final void updateLocalVideo() {
        String localVideo = DownloadManager.INSTANCE.getLocalPath(dubbingDetailBean.getVideo());
        if (!TextUtils.isEmpty(localVideo)) {
            dubbingDetailBean.setLocalVideo(localVideo);
            //更新cache表
            FileCacheEntity recorded = AppDatabase.Companion.fileCacheDao().getById(dubbingDetailBean.getId());
            recorded.path = localVideo;
            AppDatabase.Companion.fileCacheDao().update(recorded);
        }
    }

    public final LiveData<String> getClearDoneLiveData() {
        return (LiveData) this.clearDoneLiveData;
    }

    /**
     * Resets the stored row of each mixed segment on the IO thread, then signals
     * clearDoneLiveData; segments without a row are skipped, not created.
     */
    public final void clearRecords() {
        RxSubscribeKt.subscribeOnIo((ObservableOnSubscribe) (new ObservableOnSubscribe<String>() {
            @Override
            public final void subscribe(ObservableEmitter<String> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");

                synchronized (needDubbingList) {
                    for (DubbingDetailAudioBean audioBean : needDubbingList) {
                        SettingEntity record = AppDatabase.Companion.settingDao().getById(audioBean.getId());
                        if (record != null) {
                            record.resetDefaults();
                            AppDatabase.Companion.settingDao().update(record);
                        }
                    }
                }
                // Signals completion even when the list was empty and nothing was reset.
                it.onNext("");
            }
        }), (Consumer) (new Consumer() {
            public final void publishClearDone(String it) {
                DubbingDetailViewModel.getClearDoneLiveData(DubbingDetailViewModel.this).setValue("");
            }

            @Override
            public void accept(Object o) {
                publishClearDone((String) o);
            }
        }));
    }

    /**
     * Runs on the IO thread inside the needDubbingList lock. It first makes sure a cache row for
     * the clip exists with the current video URL, then either restores segment state from stored
     * rows, rebuilds those rows or inserts them for the first time.
     */
    private final void syncDubbingDetails(DubbingDetailBean dubbingDetails, ArrayList<DubbingDetailAudioBean> audioList) {
        FileCacheEntity cache = AppDatabase.Companion.fileCacheDao().getById(dubbingDetails.getId());
        // A missing row is created; an existing row is rewritten only when its stored URL differs
        // from the fetched video, which also empties mimeType so an audio result saved for the old
        // video is dropped.
        if (cache == null) {
            FileCacheEntity cacheEntity = new FileCacheEntity();
            cacheEntity.cacheId = dubbingDetails.getId();
            cacheEntity.url = dubbingDetails.getVideo();
            if (!TextUtils.isEmpty(dubbingDetails.getLocalVideo())) {
                cacheEntity.path = dubbingDetails.getLocalVideo();
            } else {
                cacheEntity.path = "";
            }

            cacheEntity.mimeType = "";
            AppDatabase.Companion.fileCacheDao().insert(cacheEntity);
        } else if (!Intrinsics.areEqual((Object) cache.url, (Object) dubbingDetails.getVideo())) {
            cache.url = dubbingDetails.getVideo();
            if (!TextUtils.isEmpty(dubbingDetails.getLocalVideo())) {
                cache.path = dubbingDetails.getLocalVideo();
            } else {
                cache.path = "";
            }

            cache.mimeType = "";
            AppDatabase.Companion.fileCacheDao().update(cache);
        }

        // Stored rows for this clip decide the branch: none means first insert, matching ids mean
        // restore, differing ids mean rebuild.
        List<SettingEntity> audios = AppDatabase.Companion.settingDao().getByDubbingId(dubbingDetails.getId());
        int index;
        if (audios != null && audios.size() != 0) {
            // Both lists are sorted by segment id so their joined strings are equal exactly when
            // they hold the same ids in the same count; e.g. stored 12, 11 and fetched 11, 12 both
            // give "11, 12".
            kotlin.collections.CollectionsKt.sortWith(audios, (Comparator) DubbingAudioIdComparator.INSTANCE);
            kotlin.collections.CollectionsKt.sortWith((List) audioList, (Comparator) AudioIdComparator.INSTANCE);
            // A limit of -1 means no truncation, so "..." is never appended and every id appears
            // in the string.
            String savedAudioIds = kotlin.sequences.SequencesKt.joinToString(kotlin.sequences.SequencesKt.map(kotlin.collections.CollectionsKt.asSequence((Iterable) audios), (kotlin.jvm.functions.Function1) DubbingAudioIdSelector.INSTANCE), ", ", "", "", -1, "...", null);
            String originAudioIds = kotlin.collections.CollectionsKt.asSequence((Iterable) audioList) == null ? null : kotlin.sequences.SequencesKt.joinToString(kotlin.sequences.SequencesKt.map(kotlin.collections.CollectionsKt.asSequence((Iterable) audioList), (kotlin.jvm.functions.Function1) AudioIdSelector.INSTANCE), ", ", "", "", -1, "...", null);
            // Same id set: rows are kept and each segment's recording state is restored from its
            // row.
            if (Intrinsics.areEqual((Object) savedAudioIds, (Object) originAudioIds)) {
                index = 0;

                for (Iterator<DubbingDetailAudioBean> iterator = audioList.iterator(); iterator.hasNext(); ++index) {
                    DubbingDetailAudioBean audioBean = iterator.next();
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                    }

                    SettingEntity dbAudio = AppDatabase.Companion.settingDao().getById(audioBean.getId());
                    if (dbAudio != null) {
                        // keep the saved recording only while its file still exists
                        if (!TextUtils.isEmpty(dbAudio.label) && (new File(dbAudio.label)).exists()) {
                            audioBean.setRecordAudio(dbAudio.label);
                            audioBean.setRecord(true);
                            audioBean.setCancel(false);
                            // Stored count and retries become the segment's star and score; both
                            // must be non-null here.
                            Integer star = dbAudio.count;
                            Intrinsics.checkExpressionValueIsNotNull(star, "dbAudio.star");
                            audioBean.setStar(star);
                            Integer score = dbAudio.retries;
                            Intrinsics.checkExpressionValueIsNotNull(score, "dbAudio.score");
                            audioBean.setScore(score);
                        } else {
                            // The recording file is gone or was never set, so the row is reset and
                            // saved, and the bean keeps its fetched state.
                            dbAudio.resetDefaults();
                            AppDatabase.Companion.settingDao().update(dbAudio);
                        }
                    }
                }
            } else {
                // the saved audio ids differ from the fetched ones: re-create all audio rows
                AppDatabase.Companion.settingDao().delete(audios);
                // Replacement rows are inserted in sorted id order, one per fetched segment, mixed
                // or not.
                index = 0;

                for (Iterator<DubbingDetailAudioBean> iterator = audioList.iterator(); iterator.hasNext(); ++index) {
                    DubbingDetailAudioBean audioBean = iterator.next();
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                    }

                    insertAudio(dubbingDetails, audioBean);
                }
            }
        } else {
            // No stored rows yet, as on the first load of this clip: one row is inserted per
            // segment.
            index = 0;

            for (Iterator<DubbingDetailAudioBean> iterator = audioList.iterator(); iterator.hasNext(); ++index) {
                DubbingDetailAudioBean audioBean = iterator.next();
                if (index < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                }

                insertAudio(dubbingDetails, audioBean);
            }
        }

    }

    /**
     * Maps one segment onto a new row: userId holds the clip id, version the segment id, and the
     * other columns its two subtitles, duration, start and end times and mixed flag. label
     * (recording path), count (star), retries (score), hidden and note start empty, zero or false,
     * which is what loadResult reads back for an unrecorded segment.
     */
    private final void insertAudio(DubbingDetailBean dubbingDetails, DubbingDetailAudioBean audioBean) {
        SettingEntity audio = new SettingEntity();
        audio.userId = dubbingDetails.getId();
        audio.version = audioBean.getId();
        audio.name = audioBean.getSubtitle();
        audio.valueText = audioBean.getSubtitleEn();
        audio.type = audioBean.getAudioDuration();
        audio.sortOrder = audioBean.getStartTime();
        audio.priority = audioBean.getEndTime();
        audio.enabled = audioBean.getMixed();
        audio.icon = "";
        audio.label = "";
        audio.count = 0;
        audio.retries = 0;
        audio.hidden = false;
        audio.note = "";
        AppDatabase.Companion.settingDao().insert(audio);
    }

    public static final class Companion {
        /**
         * Returns the activity-scoped instance, built on first request by ViewModelFactory with
         * LearnRepository.instance as source; later calls from the same activity get the same
         * object.
         */
        public final DubbingDetailViewModel obtain(androidx.fragment.app.FragmentActivity act) {
            Intrinsics.checkParameterIsNotNull(act, "act");
            ViewModelProvider provider = ViewModelProviders.of(act, (ViewModelProvider.Factory) (new ViewModelFactory((ResponseSource) LearnRepository.instance)));
            ViewModel viewModel = provider.get(DubbingDetailViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(ac…ingViewModel::class.java)");
            return (DubbingDetailViewModel) viewModel;
        }

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
