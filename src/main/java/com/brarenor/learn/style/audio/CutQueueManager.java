/*
 * Cuts a clip out of a source file for each queued audio entry, one cut at a time, and saves each
 * result path to the database. enqueueAudios loads the entries for an id, skips those already cut
 * or already queued, and calls processNext if no cut is running. Each FfmpegCommander callback
 * then calls processNext again, so the queue drains as a chain of callbacks. When processNext
 * finds the queue empty, it fires the done listener once and drops it. setAppContext must run
 * first, or the cuts are given a null context.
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
import com.brarenor.database.entity.SettingEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class CutQueueManager {
    /**
     * Entries waiting to be cut. A concurrent queue is used because enqueueAudios iterates and
     * adds outside any lock while processNext removes entries.
     */
    private static final ConcurrentLinkedQueue<SettingEntity> pendingAudios = new ConcurrentLinkedQueue<>();
    private static WeakReference<Context> appContext;
    /**
     * Set when a cut starts and cleared when processNext finds the queue empty or cancel runs.
     * enqueueAudios checks it so that it does not start a second chain.
     */
    private static boolean isProcessing;
    /**
     * One-shot listener that starts as a no-op. After it fires it is set to null, so later empty
     * queues call nothing until setDoneListener is called again.
     */
    private static Function0<Unit> doneListener = CutQueueManager.NoopAction.INSTANCE;
    public static final CutQueueManager INSTANCE = new CutQueueManager();

    public final void setAppContext(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        appContext = new WeakReference<>(context.getApplicationContext());
    }

    /**
     * Registers the action to run when the queue drains. If a cut is in progress, the action waits
     * until processNext finds the queue empty.
     */
    public final void setDoneListener(Function0<Unit> doneListener) {
        Intrinsics.checkParameterIsNotNull(doneListener, "doneListener");
        CutQueueManager.doneListener = doneListener;
        // nothing is being cut, so report completion right away
        if (!isProcessing) {
            Function0<Unit> listener = CutQueueManager.doneListener;
            if (listener != null) {
                listener.invoke();
            }
            CutQueueManager.doneListener = null;
        }
    }

    /**
     * Synchronized so that the empty check, the flag change and the removal happen together. It is
     * called from enqueueAudios and from each cut callback.
     */
    private final synchronized void processNext() {
        if (pendingAudios.isEmpty()) {
            isProcessing = false;
            Function0<Unit> listener = doneListener;
            if (listener != null) {
                listener.invoke();
            }

            doneListener = null;
        } else {
            isProcessing = true;
            SettingEntity audio = pendingAudios.remove();
            // The entry's group is the source path, sortOrder is the clip start and priority is
            // the clip end.
            String videoLocal = audio.group;
            File dst = FileStorage.instance.getDubbingCutFile();
            FfmpegCommander commander = FfmpegCommander.getInstance();
            WeakReference<Context> contextRef = appContext;
            Context context = contextRef != null ? contextRef.get() : null;
            Integer startTime = audio.sortOrder;
            // Throws if either bound is null. The entry has already been removed from the queue at
            // that point.
            Intrinsics.checkExpressionValueIsNotNull(startTime, "d.startTime");
            int start = startTime;
            Integer endTime = audio.priority;
            Intrinsics.checkExpressionValueIsNotNull(endTime, "d.endTime");
            commander.cutAudio(context, videoLocal, start, endTime.intValue(), dst, (ProcessCallback) (new CutQueueManager.CutCallback(audio)));
        }

    }

    /**
     * Static bridge that lets the callbacks reach the private processNext.
     */
    public static final void cutNextFrom(CutQueueManager manager) {
        manager.processNext();
    }

    private CutQueueManager() {
    }

    /**
     * Keeps the entry being cut so that its result can be saved against it.
     */
    public static final class CutCallback implements ProcessCallback {
        final SettingEntity setting;

        @Override
        public void onSuccess(final File result) {
            ObservableOnSubscribe<String> saveSource = new ObservableOnSubscribe<String>() {
                @Override
                public final void subscribe(ObservableEmitter<String> it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    // Writing the cut path into icon is what makes enqueueAudios skip this entry
                    // later, as long as the file still exists.
                    setting.icon = result != null ? result.getPath() : null;
                    AppDatabase.Companion.getItemDao().update(setting);
                    // The next cut starts only after the update, so the row is saved before the
                    // queue moves on.
                    CutQueueManager.cutNextFrom(CutQueueManager.INSTANCE);
                    it.onNext("");
                }
            };
            RxSubscribeKt.subscribeOnIo(saveSource, CutCallback.NoopConsumer.INSTANCE);
        }

        @Override
        public void onFailure(Exception e) {
            // A failed cut is logged and the queue moves on to the next entry.
            Logger.d(new StringBuilder().append("cutVideo error = ").append(e != null ? e.getLocalizedMessage() : null)
                    .toString());
            CutQueueManager.cutNextFrom(CutQueueManager.INSTANCE);
        }

        CutCallback(SettingEntity setting) {
            this.setting = setting;
        }

        private static final class NoopConsumer implements Consumer<String> {
            public static final CutCallback.NoopConsumer INSTANCE = new CutCallback.NoopConsumer();

            @Override
            public final void accept(String value) {
            }

            NoopConsumer() {
            }
        }
    }

    private static final class NoopAction extends Lambda<Unit> implements Function0<Unit> {
        public static final CutQueueManager.NoopAction INSTANCE = new CutQueueManager.NoopAction();

        @Override
        public Unit invoke() {
            this.doNothing();
            return Unit.INSTANCE;
        }

        public final void doNothing() {
        }

        NoopAction() {
            super(0);
        }
    }

    /**
     * Kills the running FFmpeg work and drops the rest of the queue. The done listener is not
     * invoked and stays set.
     */
    public final void cancel() {
        WeakReference<Context> contextRef = appContext;
        FfmpegCommander.getInstance().killProcesses(contextRef != null ? contextRef.get() : null);
        isProcessing = false;
        pendingAudios.clear();
    }

    public final void enqueueAudios(long dubbingId) {
        List<SettingEntity> audios = AppDatabase.Companion.getItemDao().findAllById(Long.valueOf(dubbingId));
        Intrinsics.checkExpressionValueIsNotNull(audios, "audios");
        for (SettingEntity audio : audios) {
            // already cut
            if (!TextUtils.isEmpty(audio.icon) && new File(audio.icon).exists()) {
                continue;
            }

            // Counts queued entries with the same version, so an entry is queued only once even if
            // enqueueAudios runs twice for the same id.
            int count = 0;
            for (SettingEntity queued : pendingAudios) {
                if (Intrinsics.areEqual(queued.version, audio.version) && ++count < 0) {
                    CollectionsKt.throwCountOverflow();
                }
            }

            if (count == 0) {
                pendingAudios.add(audio);
            }
        }

        // A running chain picks up the new entries by itself; otherwise the chain starts here.
        // This uses the same lock as processNext, so reading the flag and starting the chain
        // happen together.
        synchronized (this) {
            if (isProcessing) {
                return;
            }
            processNext();
        }
    }
}
