/*
 * Builds a summary of a finished dubbing from the local tables only. On the IO thread loadResult
 * reads the clip's cache row and its segment rows, keeps the mixed segments with their star
 * values, computes the average star and emits one GoDubbingResultBean; a consumer then posts it. A
 * missing cache row or segment list yields a placeholder with dubbing id -1, which the consumer
 * posts as an error value instead of data.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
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
import com.brarenor.base.helper.RxSubscribeKt;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.FileCacheEntity;
import com.brarenor.database.entity.SettingEntity;
import com.brarenor.learn.model.GoDubbingResultAudioBean;
import com.brarenor.learn.model.GoDubbingResultBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class DubbingResultViewModel extends SourceViewModel<LearnRepository> {

    public static final Companion companion = new Companion(null);
    /**
     * Set from the IO thread on success only; keeps its previous value when the tables hold
     * nothing for the id.
     */
    private GoDubbingResultBean result;
    private MediatorLiveData<ArchData<GoDubbingResultBean>> resultLiveData = new MediatorLiveData<>();

    public DubbingResultViewModel() {
        this(null);
    }

    public DubbingResultViewModel(ResponseSource source) {
        super(source);
    }

    /**
     * Static accessor that lets the anonymous consumer reach the private LiveData.
     */
    public static final MediatorLiveData getResultLiveData(DubbingResultViewModel viewModel) {
        return viewModel.resultLiveData;
    }

    public final void loadResult(final long dubingId) {
        RxSubscribeKt.subscribeOnIo((ObservableOnSubscribe) (new ObservableOnSubscribe<GoDubbingResultBean>() {
            @Override
            public final void subscribe(ObservableEmitter<GoDubbingResultBean> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Reads the tables DubbingDetailViewModel fills: the cache row holds the video
                // path and audio result, the segment rows hold subtitles and scores.
                FileCacheEntity dubbingEntity = AppDatabase.Companion.fileCacheDao().getById(dubingId);
                List<SettingEntity> audioEntityList = AppDatabase.Companion.settingDao().getByDubbingId(dubingId);
                if (dubbingEntity != null && audioEntityList != null) {
                    ArrayList<GoDubbingResultAudioBean> audioList = new ArrayList<>();
                    int totalStars = 0;
                    // Each mixed row becomes one result entry and adds its count to totalStars;
                    // rows that are not mixed are skipped.
                    for (SettingEntity audioEntity : audioEntityList) {
                        Boolean mixed = audioEntity.enabled;
                        Intrinsics.checkExpressionValueIsNotNull(mixed, "audioEntity.mixed");
                        if (mixed) {
                            // number of mixed entries in the whole list
                            int mixedCount = 0;
                            // Recounted for every mixed row over the whole list, so every entry
                            // gets the same total; e.g. three mixed rows out of five give 3 in
                            // each entry. The check throws if the count wraps past
                            // Integer.MAX_VALUE.
                            for (SettingEntity otherEntity : audioEntityList) {
                                Boolean otherMixed = otherEntity.enabled;
                                Intrinsics.checkExpressionValueIsNotNull(otherMixed, "audioEntity1.mixed");
                                if (otherMixed && ++mixedCount < 0) {
                                    kotlin.collections.CollectionsKt.throwCountOverflow();
                                }
                            }
                            String subtitle = audioEntity.name;
                            Intrinsics.checkExpressionValueIsNotNull(subtitle, "audioEntity.subtitle");
                            String subtitleEn = audioEntity.valueText;
                            Intrinsics.checkExpressionValueIsNotNull(subtitleEn, "audioEntity.subtitleEn");
                            String xfResult = audioEntity.note;
                            Intrinsics.checkExpressionValueIsNotNull(xfResult, "audioEntity.xfResult");
                            Integer star = audioEntity.count;
                            Intrinsics.checkExpressionValueIsNotNull(star, "audioEntity.star");
                            int starValue = star;
                            Boolean showColorFlag = audioEntity.hidden;
                            Intrinsics.checkExpressionValueIsNotNull(showColorFlag, "audioEntity.showColorFlag");
                            boolean showColorFlagValue = showColorFlag;
                            // The first argument is always -1; the second is mixedCount.
                            GoDubbingResultAudioBean resultBean = new GoDubbingResultAudioBean(-1, mixedCount, subtitle, subtitleEn, xfResult, starValue, showColorFlagValue);
                            audioList.add(resultBean);
                            Integer starToAdd = audioEntity.count;
                            Intrinsics.checkExpressionValueIsNotNull(starToAdd, "audioEntity.star");
                            totalStars += starToAdd.intValue();
                        }
                    }

                    String videoLocal = dubbingEntity.path;
                    Intrinsics.checkExpressionValueIsNotNull(videoLocal, "dubbingEntity.videoLocal");
                    String audioDubbingPath = dubbingEntity.mimeType;
                    Intrinsics.checkExpressionValueIsNotNull(audioDubbingPath, "dubbingEntity.audioDubbingPath");
                    // Integer average rounding down; e.g. stars 3, 2 and 2 give 7 / 3 = 2, and
                    // with no mixed rows the result is 0 instead of a division by zero.
                    int averageStars = audioList.isEmpty() ? 0 : totalStars / audioList.size();
                    GoDubbingResultBean result = new GoDubbingResultBean(dubingId, videoLocal, audioDubbingPath, averageStars, audioList);
                    // setResult runs on the IO thread, before the consumer posts the same bean.
                    DubbingResultViewModel.this.setResult(result);
                    it.onNext(result);
                } else {
                    ArrayList<GoDubbingResultAudioBean> emptyList = new ArrayList<>();
                    // The -1 id is the sentinel the consumer checks; a segment list that exists
                    // but is empty still takes the success path with average 0.
                    it.onNext(new GoDubbingResultBean(-1L, "", "", 0, emptyList));
                }

            }
        }), (Consumer) (new Consumer() {
            public final void publishResult(GoDubbingResultBean it) {
                // Placeholder from the else branch: posts an error ArchData whose message says the
                // data is empty.
                if (-1L == it.getDubbingId()) {
                    DubbingResultViewModel.getResultLiveData(DubbingResultViewModel.this).setValue(ArchData.Companion.error(ArchData.Companion, "数据为空", 0, 2, null));
                } else {
                    MediatorLiveData liveData = DubbingResultViewModel.getResultLiveData(DubbingResultViewModel.this);
                    ArchData data = new ArchData(it);
                    liveData.setValue(data);
                }

            }

            @Override
            public void accept(Object o) {
                publishResult((GoDubbingResultBean) o);
            }
        }));
    }

    public final void setResult(GoDubbingResultBean result) {
        this.result = result;
    }

    /**
     * Exposes the result LiveData read-only to observers.
     */
    public final LiveData<ArchData<GoDubbingResultBean>> observeResult() {
        return (LiveData) this.resultLiveData;
    }

    public final GoDubbingResultBean getResult() {
        return this.result;
    }

    public static final class Companion {
        /**
         * Returns the activity-scoped instance built with LearnRepository.instance; later calls
         * from the same activity get the same object.
         */
        public final DubbingResultViewModel obtain(androidx.fragment.app.FragmentActivity act) {
            Intrinsics.checkParameterIsNotNull(act, "act");
            ViewModelProvider provider = ViewModelProviders.of(act, (ViewModelProvider.Factory) (new ViewModelFactory((ResponseSource) LearnRepository.instance)));
            ViewModel viewModel = provider.get(DubbingResultViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(ac…ultViewModel::class.java)");
            return (DubbingResultViewModel) viewModel;
        }

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
