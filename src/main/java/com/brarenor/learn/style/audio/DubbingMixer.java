/*
 * Mixes the silent track and a dubbing's audio clips into one result file once all cuts have
 * finished. mix registers a MixAction as the cut queue's done listener. When it fires,
 * MixInputLoader reads the dubbing row and its entries in the background and builds a MixInput.
 * MixConsumer then passes that MixInput to FfmpegCommander.mixAudio.
 */
package com.brarenor.learn.style.audio;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.brarenor.audio.FfmpegCommander;
import com.brarenor.audio.ProcessCallback;
import com.brarenor.base.helper.RxSubscribeKt;
import com.brarenor.base.storage.FileStorage;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.FileCacheEntity;
import com.brarenor.database.entity.SettingEntity;
import com.brarenor.learn.style.viewmodel.DubbingGenerateResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DubbingMixer {
    public static final DubbingMixer INSTANCE = new DubbingMixer();

    private DubbingMixer() {
    }

    /**
     * If no cut is running, setDoneListener invokes the action at once, so the mix starts right
     * away.
     */
    public final void mix(Context context, long dubbingId, Function1<? super DubbingGenerateResult, Unit> done) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(done, "done");
        // mixing starts once the cut queue has finished
        CutQueueManager.INSTANCE.setDoneListener(new DubbingMixer.MixAction(context, dubbingId, done));
    }

    /**
     * Loads the inputs through an IO subscription and hands them to MixConsumer.
     */
    private final void mixDubbing(Context context, long dubbingId, Function1<? super DubbingGenerateResult, Unit> done) {
        RxSubscribeKt.subscribeOnIo(new DubbingMixer.MixInputLoader(dubbingId), new DubbingMixer.MixConsumer(context, done));
    }

    public static final void mixFrom(DubbingMixer mixer, Context context, long dubbingId, Function1<? super DubbingGenerateResult, Unit> done) {
        mixer.mixDubbing(context, dubbingId, done);
    }

    /**
     * Raw Consumer: the value is cast to MixInput, which is the type MixInputLoader emits.
     */
    static final class MixConsumer implements Consumer {
        final Context context;
        final Function1 done;

        @Override
        public void accept(Object value) {
            this.onMixInput((MixInput) value);
        }

        /**
         * On success done gets the result path and the local video path. On failure the error is
         * logged and done gets null.
         */
        public final void onMixInput(final MixInput input) {
            // The path given to done comes from this file, not from the File passed to onSuccess.
            final File resultFile = FileStorage.instance.getDubbingResultFile();
            FfmpegCommander.getInstance().mixAudio(this.context, input.getAudioFiles(), input.getDelays(), resultFile, (ProcessCallback) (new ProcessCallback() {
                @Override
                public void onSuccess(File result) {
                    String path = resultFile.getPath();
                    Intrinsics.checkExpressionValueIsNotNull(path, "resultFile.path");
                    done.invoke(new DubbingGenerateResult(path, input.getLocalVideoPath()));
                }

                @Override
                public void onFailure(Exception e) {
                    Logger.d(new StringBuilder().append("// 音频混音 error = ")
                            .append(e != null ? e.getLocalizedMessage() : null).toString());
                    done.invoke(null);
                }
            }));
        }

        MixConsumer(Context context, Function1 done) {
            this.context = context;
            this.done = done;
        }
    }

    /**
     * Builds the mix inputs for one dubbing id from the dubbing row and its audio entries.
     */
    static final class MixInputLoader implements ObservableOnSubscribe<MixInput> {
        final long dubbingId;

        @Override
        public final void subscribe(ObservableEmitter<MixInput> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            FileCacheEntity dubbingEntity = AppDatabase.Companion.getDubbingDao().getById(Long.valueOf(dubbingId));
            List<SettingEntity> audiosEntity = AppDatabase.Companion.getItemDao().findAllById(Long.valueOf(dubbingId));
            ArrayList<File> audioFiles = new ArrayList<>();
            ArrayList<Integer> delays = new ArrayList<>();
            // The silent track goes first and gets no delay entry. So delays has one entry fewer
            // than audioFiles, and delays.get(i) belongs to audioFiles.get(i + 1). A missing row
            // throws here.
            audioFiles.add(new File(dubbingEntity.md5));
            Intrinsics.checkExpressionValueIsNotNull(audiosEntity, "audiosEntity");

            for (SettingEntity sd : audiosEntity) {
                Integer delay;
                // a recorded file is used as is; otherwise the cut audio, if its type is above 500
                if (TextUtils.isEmpty(sd.label)) {
                    // type is unboxed here, so an entry with a null type throws.
                    if (Intrinsics.compare(sd.type.intValue(), 500) <= 0) {
                        continue;
                    }

                    audioFiles.add(new File(sd.icon));
                    Integer startTime = sd.sortOrder;
                    // The delay is the entry's sortOrder, except that 0 becomes 10. For example,
                    // an entry at 0 gets 10, one at 2500 gets 2500, and a null sortOrder is added
                    // as null.
                    if (startTime != null && startTime.intValue() == 0) {
                        delay = 10;
                    } else {
                        delay = sd.sortOrder;
                    }
                } else {
                    audioFiles.add(new File(sd.label));
                    Integer startTime = sd.sortOrder;
                    if (startTime != null && startTime.intValue() == 0) {
                        delay = 10;
                    } else {
                        delay = sd.sortOrder;
                    }
                }
                delays.add(delay);
            }

            String videoLocal = dubbingEntity.path;
            // Both the video path and the silent track path must be set, or this throws before
            // anything is emitted.
            Intrinsics.checkExpressionValueIsNotNull(videoLocal, "dubbingEntity.videoLocal");
            String waitAmixAudio = dubbingEntity.md5;
            Intrinsics.checkExpressionValueIsNotNull(waitAmixAudio, "dubbingEntity.waitAmixAudio");
            it.onNext(new MixInput(videoLocal, waitAmixAudio, audioFiles, delays));
        }

        MixInputLoader(long dubbingId) {
            this.dubbingId = dubbingId;
        }
    }

    /**
     * Done listener for the cut queue. It carries the context, id and callback that mixFrom needs.
     */
    static final class MixAction extends Lambda<Unit> implements Function0<Unit> {
        final Context context;
        final long dubbingId;
        final Function1 done;

        @Override
        public Unit invoke() {
            this.loadAndMix();
            return Unit.INSTANCE;
        }

        /**
         * The mix starts from the consumer of a one-value subscription, not directly inside the
         * cut callback that fired this listener.
         */
        public final void loadAndMix() {
            RxSubscribeKt.subscribeOnIo(MixEmptySource.INSTANCE, (Consumer) (new Consumer() {
                @Override
                public void accept(Object value) {
                    this.consume((String) value);
                }

                public final void consume(String it) {
                    DubbingMixer.mixFrom(DubbingMixer.INSTANCE, MixAction.this.context, MixAction.this.dubbingId, MixAction.this.done);
                }
            }));
        }

        MixAction(Context context, long dubbingId, Function1 done) {
            super(0);
            this.context = context;
            this.dubbingId = dubbingId;
            this.done = done;
        }
    }

    /**
     * Emits a single empty string that serves only as a trigger.
     */
    static final class MixEmptySource implements ObservableOnSubscribe<String> {
        public static final MixEmptySource INSTANCE = new MixEmptySource();

        @Override
        public final void subscribe(ObservableEmitter<String> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            it.onNext("");
        }

        MixEmptySource() {
        }
    }
}
