package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.n;
import androidx.lifecycle.v;
import androidx.lifecycle.w;
import androidx.lifecycle.x;

import c.a.h_2;
import c.a.i_2;
import c.a.d.d_2;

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

import d.d.b.j;

import java.util.ArrayList;
import java.util.List;

/**
 * View model for the dubbing result screen. It builds the result from locally stored rows only and
 * publishes it through resultLiveData.
 */
public final class DubbingResultViewModel extends SourceViewModel<LearnRepository> {

    public static final Companion companion = new Companion(null);
    private GoDubbingResultBean result;
    private n<ArchData<GoDubbingResultBean>> resultLiveData = new n<>();

    public DubbingResultViewModel() {
        this(null);
    }

    public DubbingResultViewModel(ResponseSource source) {
        super(source);
    }

    public static final n getResultLiveData(DubbingResultViewModel viewModel) {
        return viewModel.resultLiveData;
    }

    /**
     * Reads the cache row and the audio rows on the IO thread. If either is missing, it emits a
     * bean with dubbing id -1, which the consumer turns into an error.
     */
    public final void loadResult(final long dubingId) {
        RxSubscribeKt.subscribeOnIo((i_2) (new i_2<GoDubbingResultBean>() {
            @Override
            public final void a(h_2<GoDubbingResultBean> it) {
                j.b(it, "it");
                FileCacheEntity dubbingEntity = AppDatabase.Companion.fileCacheDao().getById(dubingId);
                List<SettingEntity> audioEntityList = AppDatabase.Companion.settingDao().getByDubbingId(dubingId);
                if (dubbingEntity != null && audioEntityList != null) {
                    ArrayList<GoDubbingResultAudioBean> audioList = new ArrayList<>();
                    // Only rows with enabled set are counted. The average uses integer division:
                    // stars 5, 4 and 4 give 13 / 3 = 4.
                    int totalStars = 0;
                    for (SettingEntity audioEntity : audioEntityList) {
                        Boolean mixed = audioEntity.enabled;
                        j.a(mixed, "audioEntity.mixed");
                        if (mixed) {
                            // number of mixed entries in the whole list
                            int mixedCount = 0;
                            for (SettingEntity otherEntity : audioEntityList) {
                                Boolean otherMixed = otherEntity.enabled;
                                j.a(otherMixed, "audioEntity1.mixed");
                                // The inner loop scans the whole list, so every bean gets the same
                                // total count, not its own position. The negative check can only
                                // trip on int overflow.
                                if (otherMixed && ++mixedCount < 0) {
                                    d.a.h_2.c();
                                }
                            }
                            String subtitle = audioEntity.name;
                            j.a(subtitle, "audioEntity.subtitle");
                            String subtitleEn = audioEntity.valueText;
                            j.a(subtitleEn, "audioEntity.subtitleEn");
                            String xfResult = audioEntity.note;
                            j.a(xfResult, "audioEntity.xfResult");
                            Integer star = audioEntity.count;
                            j.a(star, "audioEntity.star");
                            int starValue = star;
                            Boolean showColorFlag = audioEntity.hidden;
                            j.a(showColorFlag, "audioEntity.showColorFlag");
                            boolean showColorFlagValue = showColorFlag;
                            // The first argument is always -1 here.
                            GoDubbingResultAudioBean resultBean = new GoDubbingResultAudioBean(-1, mixedCount, subtitle, subtitleEn, xfResult, starValue, showColorFlagValue);
                            audioList.add(resultBean);
                            Integer starToAdd = audioEntity.count;
                            j.a(starToAdd, "audioEntity.star");
                            totalStars += starToAdd.intValue();
                        }
                    }

                    String videoLocal = dubbingEntity.path;
                    j.a(videoLocal, "dubbingEntity.videoLocal");
                    String audioDubbingPath = dubbingEntity.mimeType;
                    j.a(audioDubbingPath, "dubbingEntity.audioDubbingPath");
                    // Without this guard, a list with no mixed rows would divide by zero.
                    int averageStars = audioList.isEmpty() ? 0 : totalStars / audioList.size();
                    GoDubbingResultBean result = new GoDubbingResultBean(dubingId, videoLocal, audioDubbingPath, averageStars, audioList);
                    // The result is stored before it is emitted, so getResult is already set when
                    // the consumer posts it.
                    DubbingResultViewModel.this.setResult(result);
                    it.a(result);
                } else {
                    // Empty paths and id -1 mark the case where no data was found.
                    ArrayList<GoDubbingResultAudioBean> emptyList = new ArrayList<>();
                    it.a(new GoDubbingResultBean(-1L, "", "", 0, emptyList));
                }

            }
        }), (d_2) (new d_2() {
            public final void a(GoDubbingResultBean it) {
                // The -1 id means the load found nothing, so an error with code 0 is posted
                // instead of the bean.
                if (-1L == it.getDubbingId()) {
                    DubbingResultViewModel.getResultLiveData(DubbingResultViewModel.this).b(ArchData.Companion.error(ArchData.Companion, "数据为空", 0, 2, null));
                } else {
                    n liveData = DubbingResultViewModel.getResultLiveData(DubbingResultViewModel.this);
                    ArchData data = new ArchData(it);
                    liveData.b(data);
                }

            }

            @Override
            public void accept(Object o) {
                a((GoDubbingResultBean) o);
            }
        }));
    }

    public final void setResult(GoDubbingResultBean result) {
        this.result = result;
    }

    public final LiveData<ArchData<GoDubbingResultBean>> observeResult() {
        return (LiveData) this.resultLiveData;
    }

    public final GoDubbingResultBean getResult() {
        return this.result;
    }

    public static final class Companion {
        /**
         * Scoped to the activity, so every fragment of that activity shares one instance built
         * with LearnRepository.instance.
         */
        public final DubbingResultViewModel obtain(androidx.fragment.app.d_2 act) {
            j.b(act, "act");
            w provider = x.a(act, (w.b_2) (new ViewModelFactory((ResponseSource) LearnRepository.instance)));
            v viewModel = provider.a(DubbingResultViewModel.class);
            j.a(viewModel, "ViewModelProviders.of(ac…ultViewModel::class.java)");
            return (DubbingResultViewModel) viewModel;
        }

        private Companion() {
        }

        public Companion(d.d.b.g_2 marker) {
            this();
        }
    }
}
