/*
 * Runs one read-aloud game page: it plays the page's sample audio, records and scores the child's
 * reading through EvaluationHelper, and reacts to the score or error. It then uploads the
 * recording, saves the answer and moves the host to its next page. Control passes from
 * startAnswering to startRecordingFlow, beginRecording, the OnEvaluated callback, submitRecording,
 * the upload observer and submitAnswer, and playTryAgainPrompt loops back into startRecordingFlow.
 * The fields isPaused, score, countdownTimer, isRecording and hasSubmitted are shared by these
 * callbacks and decide which branch runs. submitRecording and onActivityCreated throw if initViews
 * has not set uploadViewModel first.
 */
package com.brarenor.learn.style.ui.playgame;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.DialogUtils;
import com.brarenor.base.helper.TimeKt;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.base.upload.UploadFileType;
import com.brarenor.base.upload.UploadViewModel;
import com.brarenor.base.audio.AudioCallbackAdapter;
import com.brarenor.base.audio.AudioController;
import com.brarenor.base.storage.FileStorage;
import com.brarenor.learn.model.PlayGamePage;
import com.brarenor.offline.R;
import com.brarenor.learn.style.viewmodel.PlayGameViewModel;
import com.brarenor.learn.style.widget.ActionCallbacks;
import com.brarenor.learn.style.widget.EnableState;
import com.brarenor.learn.style.widget.ReadPictureBookControlLayout;
import com.brarenor.b.evaluation.ErrorType;
import com.brarenor.b.evaluation.EvalType;
import com.brarenor.b.evaluation.EvaluationHelper;
import com.brarenor.b.evaluation.EvalResult;
import com.brarenor.b.evaluation.RawEvalResult;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;

public final class PlayGameRecordFragment extends PlayGameBaseFragment {
    /**
     * Kotlin reflection records for the three lazily looked-up views, in the same order as the
     * Lazy fields below.
     */
    static final /* synthetic */ KProperty[] $$delegatedProperties = { (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlayGameRecordFragment.class), "subjectControl", "getSubjectControl()Lcom/brarenor/learn/style/widget/ReadPictureBookControlLayout;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlayGameRecordFragment.class), "tvRecordErrorTip", "getTvRecordErrorTip()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlayGameRecordFragment.class), "qmuiProgressBar", "getQmuiProgressBar()Lcom/qmuiteam/qmui/widget/QMUIProgressBar;")) };
    /**
     * The null argument selects the marker constructor, which just delegates to the private one.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Serves as the pass threshold in the evaluation callback, where a score above 60 passes. It
     * is also the fixed score submitted when a repeated failure ends the retries. The recording
     * length comes from the page's audio duration instead.
     */
    private static final int MAX_RECORD_SECONDS = 60;
    /**
     * Each Lazy runs its provider's findView on the first getter call and returns that same view
     * on later calls.
     */
    private final Lazy subjectControlLazy;
    private final Lazy tvRecordErrorTipLazy;
    private final Lazy qmuiProgressBarLazy;
    /**
     * The pending auto-stop from beginRecording. It is disposed on a manual stop, on any result,
     * in stopPlayback and before a new countdown starts, so a new recording never inherits an
     * older timer.
     */
    private Disposable countdownTimer;
    /**
     * Set by submitAnswer. Once true, startAnswering no longer starts the automatic
     * replay-and-record flow.
     */
    private boolean hasSubmitted;
    /**
     * True from stopPlayback until the next startAnswering. While it is set, results are dropped
     * and the recording that would follow a replay is skipped.
     */
    private boolean isPaused;
    /**
     * Set by submitRecording after a scored attempt. From then on, startRecordingFlow disables the
     * third control slot during replay and re-enables it afterwards, instead of leaving it
     * unchanged.
     */
    private boolean isRecording;
    /**
     * Latest raw result handed to submitRecording; a null result does not overwrite it.
     */
    private RawEvalResult lastResult;
    /**
     * Holds the last score. Both a successful result and submitRecording write it, and
     * submitAnswer records it. It stays -1 until one of them runs.
     */
    private int questionIndex = -1;
    /**
     * Counts failed attempts on the current page; startAnswering resets it to 0, and the failure
     * branches compare it with 1.
     */
    private int score;
    private UploadViewModel uploadViewModel;
    /**
     * Emptied by clearViewCache when the view is destroyed.
     */
    private HashMap cachedViews;

    public PlayGameRecordFragment() {
        // Provider that finds the subject control layout by id; the Lazy calls it once, on first
        // access.
        final class SubjectControlProvider extends Lambda implements Function0 {
            SubjectControlProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                return create();
            }

            public final ReadPictureBookControlLayout create() {
                return (ReadPictureBookControlLayout) PlayGameRecordFragment.this.findView(R.id.subjectControl);
            }
        }
        this.subjectControlLazy = LazyKt.lazy((Function0) new SubjectControlProvider());
        final class RecordErrorTipProvider extends Lambda implements Function0 {
            RecordErrorTipProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                return create();
            }

            public final TextView create() {
                return (TextView) PlayGameRecordFragment.this.findView(R.id.tvRecordErrorTip);
            }
        }
        this.tvRecordErrorTipLazy = LazyKt.lazy((Function0) new RecordErrorTipProvider());
        final class ProgressBarProvider extends Lambda implements Function0 {
            ProgressBarProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                return create();
            }

            public final QMUIProgressBar create() {
                return (QMUIProgressBar) PlayGameRecordFragment.this.findView(R.id.qmuiProgressBar);
            }
        }
        this.qmuiProgressBarLazy = LazyKt.lazy((Function0) new ProgressBarProvider());
    }

    /**
     * The first call triggers the lookup; later calls return the cached layout.
     */
    private final ReadPictureBookControlLayout getSubjectControl() {
        return (ReadPictureBookControlLayout) this.subjectControlLazy.getValue();
    }

    private final TextView getTvRecordErrorTip() {
        return (TextView) this.tvRecordErrorTipLazy.getValue();
    }

    private final QMUIProgressBar getQmuiProgressBar() {
        return (QMUIProgressBar) this.qmuiProgressBarLazy.getValue();
    }

    @Override
    public void initViews() {
        super.initViews();
        // onActivityCreated and submitRecording both read this field and throw
        // UninitializedPropertyAccessException if it is still unset.
        this.uploadViewModel = UploadViewModel.Companion.obtain((Fragment) this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yjr_learn_style_frg_play_game_record_audio;
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Wires the control's four actions: start recording, stop recording, replay the sample,
        // and play back the child's own recording.
        getSubjectControl().setClickListener(new ActionCallbacks() {
            @Override
            public void onStartRecord() {
                // Silences any sample or prompt still playing before recording begins.
                AudioController.stop$default(AudioController.instance, null, 1, null);
                PlayGameRecordFragment.this.getSubjectControl().setControlState(EnableState.DISABLE, EnableState.UN_CHANGE, EnableState.UN_CHANGE);
                PlayGameRecordFragment.this.beginRecording();
            }

            @Override
            public void onStopRecord() {
                // Cancels the auto-stop timer so it cannot issue a second stop after this manual
                // one.
                Disposable disposable = PlayGameRecordFragment.this.countdownTimer;
                if (disposable != null) {
                    disposable.dispose();
                }
                // OnEvaluated dismisses this scoring overlay when a result arrives.
                PlayGameRecordFragment.this.showLoading("评分中...");
                PlayGameRecordFragment.this.playStopCue();
                EvaluationHelper.INSTANCE.stop();
            }

            @Override
            public void onOriginVoiceClick() {
                // Replays the sample only; false skips the start cue and the automatic recording
                // that follows the replay.
                PlayGameRecordFragment.this.startRecordingFlow(false);
            }

            @Override
            public void onOwnerVoiceClick() {
                // Locks the first two slots while the child's recording plays; onCompletion
                // re-enables them.
                PlayGameRecordFragment.this.getSubjectControl().setControlState(EnableState.DISABLE, EnableState.DISABLE, EnableState.UN_CHANGE);
                AudioController.stop$default(AudioController.instance, null, 1, null);
                // Plays the wav at the evaluator path for this page's content, the same path that
                // is evaluated and later uploaded.
                AudioController.instance.playPath(FileStorage.instance.getEvaluatorWavPath(PlayGameRecordFragment.this.getPlayGamePage().getContent()), new AudioCallbackAdapter() {
                    @Override
                    public void onCompletion() {
                        PlayGameRecordFragment.this.getSubjectControl().setControlState(EnableState.ENABLE, EnableState.ENABLE, EnableState.UN_CHANGE);
                    }
                });
            }
        });
    }

    /**
     * Starts one timed evaluation of the child's reading. The countdown stops it automatically, or
     * the user stops it earlier. Either way, the result reaches OnEvaluated.
     */
    private final void beginRecording() {
        // Drops any older countdown so it cannot cut this new recording short.
        Disposable disposable = this.countdownTimer;
        if (disposable != null) {
            disposable.dispose();
        }
        // Countdown length in seconds is 5 when the page has no audio duration or a duration of 0,
        // and otherwise the duration itself. For example, a duration of 8 gives an 8000 ms timer,
        // and null or 0 gives 5000 ms.
        Integer audioDuration = getPlayGamePage().getAudioDuration();
        long seconds = 5L;
        if (audioDuration != null) {
            Integer audioDuration2 = getPlayGamePage().getAudioDuration();
            if (audioDuration2 == null || audioDuration2.intValue() != 0) {
                Integer audioDuration3 = getPlayGamePage().getAudioDuration();
                if (audioDuration3 == null) {
                    Intrinsics.throwNpe();
                }
                seconds = audioDuration3.intValue();
            }
        }
        // Timeout path that does the same as a manual stop: stop cue, scoring overlay, then the
        // evaluator stop.
        final class StopOnTimeout extends Lambda implements Function0 {
            StopOnTimeout() {
                super(0);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                PlayGameRecordFragment.this.playStopCue();
                PlayGameRecordFragment.this.showLoading("评分中...");
                EvaluationHelper.INSTANCE.stop();
            }
        }
        this.countdownTimer = TimeKt.runDelayed(seconds * 1000, (Function0) new StopOnTimeout(), null, 2, null);
        // Locks the first and third slots during recording; the result callback re-enables the
        // first.
        getSubjectControl().setControlState(EnableState.DISABLE, EnableState.UN_CHANGE, EnableState.DISABLE);
        EvaluationHelper evaluationHelper = EvaluationHelper.INSTANCE;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        // Handles each evaluation result and ends in one of four ways: a retry, the permission
        // dialog, a praise prompt followed by submit, or a direct submit.
        final class OnEvaluated extends Lambda implements Function1 {
            OnEvaluated() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((EvalResult) o);
                return Unit.INSTANCE;
            }

            public final void invoke(final EvalResult outcome) {
                Intrinsics.checkParameterIsNotNull(outcome, "it");
                // Results arriving after stopPlayback are ignored, so a paused page neither scores
                // nor retries.
                if (PlayGameRecordFragment.this.isPaused) {
                    return;
                }
                // Any result ends the countdown, whatever its type.
                Disposable timer = PlayGameRecordFragment.this.countdownTimer;
                if (timer != null) {
                    timer.dispose();
                }
                PlayGameRecordFragment.this.dismissLoading();
                PlayGameRecordFragment.this.getSubjectControl().setControlState(EnableState.ENABLE, EnableState.UN_CHANGE, EnableState.UN_CHANGE);
                PlayGameRecordFragment.this.getSubjectControl().stopRecordingAnimation();
                ErrorType errorType = outcome.getErrorType();
                switch (errorType) {
                    // End of speech is not a score. The overlay that was just dismissed comes back
                    // with the stop cue, and the method returns without counting or submitting.
                    case ON_END_OF_SPEECH:
                        if (!PlayGameRecordFragment.this.isPaused) {
                            PlayGameRecordFragment.this.playStopCue();
                            PlayGameRecordFragment.this.showLoading("评分中...");
                        }
                        return;
                    case NONE: {
                        // The score is stored for every error-free result, before the pass check.
                        PlayGameRecordFragment.this.questionIndex = outcome.getScore();
                        // Pass check against 60. For example, 75 passes, while 60 or less falls
                        // through to the failure count below.
                        if (outcome.getScore() > MAX_RECORD_SECONDS) {
                            // A praise prompt by score band plays before the result is submitted
                            int resultScore = outcome.getScore();
                            AudioController audioController;
                            Context context;
                            int voiceRes;
                            AudioCallbackAdapter callback;
                            // Band choice: 61 to 69 plays good_job, 70 to 79 plays excellent, and
                            // 80 to 100 plays amazing. A score above 100 matches no band and
                            // returns without a prompt or a submit.
                            if (resultScore < 0 || 69 < resultScore) {
                                if (70 > resultScore || 79 < resultScore) {
                                    if (80 > resultScore || 100 < resultScore) {
                                        return;
                                    }
                                    audioController = AudioController.instance;
                                    context = (Context) PlayGameRecordFragment.this.getActivity();
                                    voiceRes = R.raw.yjr_learn_style_voice_amazing;
                                    callback = new AudioCallbackAdapter() {
                                        @Override
                                        public void onCompletion() {
                                            super.onCompletion();
                                            PlayGameRecordFragment.this.submitRecording(outcome.getScore(), outcome.getResult());
                                        }
                                    };
                                } else {
                                    audioController = AudioController.instance;
                                    context = (Context) PlayGameRecordFragment.this.getActivity();
                                    voiceRes = R.raw.yjr_learn_style_voice_excellent;
                                    callback = new AudioCallbackAdapter() {
                                        @Override
                                        public void onCompletion() {
                                            super.onCompletion();
                                            PlayGameRecordFragment.this.submitRecording(outcome.getScore(), outcome.getResult());
                                        }
                                    };
                                }
                            } else {
                                audioController = AudioController.instance;
                                context = (Context) PlayGameRecordFragment.this.getActivity();
                                voiceRes = R.raw.yjr_learn_style_voice_good_job;
                                callback = new AudioCallbackAdapter() {
                                    @Override
                                    public void onCompletion() {
                                        super.onCompletion();
                                        PlayGameRecordFragment.this.submitRecording(outcome.getScore(), outcome.getResult());
                                    }
                                };
                            }
                            // Submission waits for the praise prompt: each callback calls
                            // submitRecording with the score and raw result only when its voice
                            // finishes.
                            audioController.play(context, voiceRes, callback);
                            return;
                        }
                        // A low score is counted as one failed attempt.
                        PlayGameRecordFragment.this.score = PlayGameRecordFragment.this.score + 1;
                        // On a second or later low score, the break reaches the shared submit
                        // after the switch.
                        if (PlayGameRecordFragment.this.score == 1) {
                            PlayGameRecordFragment.this.playTryAgainPrompt();
                            return;
                        }
                        break;
                    }
                    // Missing recording permission shows the alert built by
                    // PermissionAlertBuilder, and neither counts a failure nor submits.
                    case NO_PERMISSION: {
                        FragmentActivity hostActivity = PlayGameRecordFragment.this.getActivity();
                        if (hostActivity == null) {
                            Intrinsics.throwNpe();
                        }
                        Intrinsics.checkExpressionValueIsNotNull(hostActivity, "activity!!");
                        DialogUtils.showAlertDialog((Context) hostActivity, (Function1) PermissionAlertBuilder.INSTANCE);
                        return;
                    }
                    // These errors share one counter with low scores. For example, a low score
                    // followed by a network error brings the count to 2 and ends the retries.
                    case EMPTY_CONTENT:
                    case REJECTED:
                    case NO_INTERNET:
                    case OTHER_ERROR: {
                        PlayGameRecordFragment.this.score = PlayGameRecordFragment.this.score + 1;
                        // Only the first failure offers another try
                        if (PlayGameRecordFragment.this.score == 1) {
                            PlayGameRecordFragment.this.playTryAgainPrompt();
                            return;
                        }
                        break;
                    }
                    // Any other error type returns without counting or submitting.
                    default:
                        return;
                }
                // Reached only by a repeated failure. It submits the fixed score of 60 with no raw
                // result, so the sentence highlight stays as it was.
                PlayGameRecordFragment.this.submitRecording(MAX_RECORD_SECONDS, null);
            }
        }
        // Starts sentence evaluation of the page content, passing the same wav path that playback
        // and upload use later.
        evaluationHelper.evaluate((Context) activity, getPlayGamePage().getContent(), EvalType.SENTENCE, FileStorage.instance.getEvaluatorWavPath(getPlayGamePage().getContent()), "1500", "1500", (Function1) new OnEvaluated());
    }

    /**
     * Shows the result and starts the upload. The upload observer in onActivityCreated takes over
     * from there, first with progress and then, on completion, with submitAnswer.
     */
    private final void submitRecording(int resultScore, RawEvalResult evalResult) {
        this.questionIndex = resultScore;
        this.isRecording = true;
        // Shows the stars for the score just set.
        getSubjectControl().showScoreStars(resultScore, true);
        // The sentence is highlighted and lastResult is updated only when a raw result exists.
        if (evalResult != null) {
            this.lastResult = evalResult;
            getTvSentenceContent().setText((CharSequence) EvaluationHelper.INSTANCE.highlightResult(getPlayGamePage().getContent(), evalResult));
        }
        getQmuiProgressBar().setVisibility(View.VISIBLE);
        // Resets the bar to 0 without animation before the first progress event arrives.
        getQmuiProgressBar().setProgress(0, false);
        UploadViewModel uploadViewModel2 = this.uploadViewModel;
        if (uploadViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mUploadViewModel");
        }
        uploadViewModel2.upload(FileStorage.instance.getEvaluatorWavPath(getPlayGamePage().getContent()), UploadFileType.CHILD_PICTURE_BOOK_AUDIO);
    }

    /**
     * Records the answer with the stored score and the uploaded audio URL. After 1.5 s it hands
     * the host to PlayGameActivityCloser, which calls nextPage only when the host is a
     * PlayGameHost.
     */
    private final void submitAnswer(String audioUrl) {
        this.hasSubmitted = true;
        PlayGameViewModel.addRecordDefaults(getPlayGameViewModel(), getPlayGamePage().getId(), getPlayGamePage().getType(), this.questionIndex, audioUrl, 0L, 16, null);
        final class FinishGame extends Lambda implements Function0 {
            FinishGame() {
                super(0);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                FragmentUiKt.withActivity(PlayGameRecordFragment.this, (Function1) PlayGameActivityCloser.INSTANCE);
            }
        }
        FragmentUiKt.delayRun$default(this, 1500L, (Function0) new FinishGame(), null, 4, null);
    }

    /**
     * Retry path: shows the error tip and plays the try-again voice. When the voice ends it hides
     * the tip and, 500 ms later, reruns the full flow of sample replay, start cue and recording.
     */
    private final void playTryAgainPrompt() {
        getTvRecordErrorTip().setVisibility(View.VISIBLE);
        AudioController.instance.play((Context) getActivity(), R.raw.yjr_learn_style_voice_try_again, new AudioCallbackAdapter() {
            @Override
            public void onCompletion() {
                super.onCompletion();
                PlayGameRecordFragment.this.getTvRecordErrorTip().setVisibility(View.INVISIBLE);
                final class RestartRecording extends Lambda implements Function0 {
                    RestartRecording() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        run();
                        return Unit.INSTANCE;
                    }

                    public final void run() {
                        PlayGameRecordFragment.this.startRecordingFlow(true);
                    }
                }
                FragmentUiKt.delayRun$default(PlayGameRecordFragment.this, 500L, (Function0) new RestartRecording(), null, 4, null);
            }
        });
    }

    private final void resetState() {
    }

    /**
     * Creates a new MediaPlayer on each call and releases it in its own completion listener, so
     * every cue frees its player once it has played.
     */
    private void playStopCue() {
        MediaPlayer player = MediaPlayer.create((Context) getActivity(), R.raw.yjr_learn_style_record_voice_stop);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    /**
     * Replays the sample audio. When recordAfterPlay is true and the page is not paused, it
     * follows with the start cue and a new recording.
     */
    private final void startRecordingFlow(final boolean recordAfterPlay) {
        ReadPictureBookControlLayout subjectControl = getSubjectControl();
        // Once a recording has been submitted, the third slot is disabled during replay; before
        // that it is left unchanged.
        EnableState enableState2 = this.isRecording ? EnableState.DISABLE : EnableState.UN_CHANGE;
        subjectControl.setControlState(EnableState.ENABLE_ANIM, EnableState.DISABLE, enableState2);
        AudioController.stop$default(AudioController.instance, null, 1, null);
        AudioController instance = AudioController.instance;
        String audio;
        // Prefers the local copy of the sample; a null or empty local path falls back to the
        // remote audio.
        if (TextUtils.isEmpty((CharSequence) getPlayGamePage().getAudioLocal())) {
            audio = getPlayGamePage().getAudio();
        } else {
            audio = getPlayGamePage().getAudioLocal();
            if (audio == null) {
                Intrinsics.throwNpe();
            }
        }
        instance.playPath(audio, new AudioCallbackAdapter() {
            @Override
            public void onCompletion() {
                PlayGameRecordFragment.this.getSubjectControl().setControlState(EnableState.ENABLE, EnableState.ENABLE, PlayGameRecordFragment.this.isRecording ? EnableState.ENABLE : EnableState.UN_CHANGE);
                // Pausing during the replay cancels the automatic recording, and so does a false
                // recordAfterPlay.
                if (recordAfterPlay && !PlayGameRecordFragment.this.isPaused) {
                    AudioController.instance.play((Context) PlayGameRecordFragment.this.getActivity(), R.raw.yjr_learn_style_record_voice_start, new AudioCallbackAdapter() {
                        @Override
                        public void onCompletion() {
                            super.onCompletion();
                            final class StartAfterPrompt extends Lambda implements Function0 {
                                StartAfterPrompt() {
                                    super(0);
                                }

                                @Override
                                public Object invoke() {
                                    run();
                                    return Unit.INSTANCE;
                                }

                                public final void run() {
                                    PlayGameRecordFragment.this.beginRecording();
                                    PlayGameRecordFragment.this.getSubjectControl().startRecordingAnimation();
                                }
                            }
                            // The evaluation and the recording animation start 300 ms after the
                            // start cue finishes.
                            FragmentUiKt.delayRun$default(PlayGameRecordFragment.this, 300L, (Function0) new StartAfterPrompt(), null, 4, null);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Runs each time this page begins answering. It clears the pause flag, hides the tip and
     * resets the failure count to 0. Unless the answer was already submitted, it starts the
     * replay-and-record flow after 1 s.
     */
    @Override
    public void startAnswering() {
        this.isPaused = false;
        getTvRecordErrorTip().setVisibility(View.INVISIBLE);
        this.score = 0;
        resetState();
        if (!this.hasSubmitted) {
            final class StartFlow extends Lambda implements Function0 {
                StartFlow() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    run();
                    return Unit.INSTANCE;
                }

                public final void run() {
                    PlayGameRecordFragment.this.startRecordingFlow(true);
                }
            }
            FragmentUiKt.delayRun$default(this, 1000L, (Function0) new StartFlow(), null, 4, null);
        }
    }

    /**
     * Halts everything in flight: audio, the countdown and the evaluation. Setting isPaused makes
     * later results and the post-replay recording be ignored until startAnswering clears it.
     */
    @Override
    public void stopPlayback() {
        AudioController.stop$default(AudioController.instance, null, 1, null);
        Disposable disposable = this.countdownTimer;
        if (disposable != null) {
            disposable.dispose();
        }
        this.isPaused = true;
        EvaluationHelper.INSTANCE.stop();
        getSubjectControl().setControlState(EnableState.ENABLE, EnableState.UN_CHANGE, EnableState.UN_CHANGE);
        getSubjectControl().stopRecordingAnimation();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        UploadViewModel uploadViewModel2 = this.uploadViewModel;
        if (uploadViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mUploadViewModel");
        }
        // Each upload event goes to handleResult together with OnUploadProgress, which handles its
        // pair of an integer and a string.
        uploadViewModel2.getUploadResult().observe((LifecycleOwner) this, (Observer) new Observer() {
            public final void onChanged(ArchData<Pair<Integer, String>> archData) {
                final class OnUploadProgress extends Lambda implements Function1 {
                    OnUploadProgress() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((Pair) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Pair<Integer, String> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        com.orhanobut.logger.Logger.d("upload it=" + it);
                        // The first value selects the case: Integer.MIN_VALUE means failure,
                        // Integer.MAX_VALUE means completion, and any other value is a percentage.
                        // For example, 40 animates the bar to 40.
                        int intValue = ((Number) it.getFirst()).intValue();
                        if (intValue != Integer.MIN_VALUE) {
                            if (intValue != Integer.MAX_VALUE) {
                                PlayGameRecordFragment.this.getQmuiProgressBar().setProgress(((Number) it.getFirst()).intValue(), true);
                            } else {
                                // MAX_VALUE marks a finished upload, the second value holds its result
                                PlayGameRecordFragment.this.getQmuiProgressBar().setProgress(100, true);
                                final class HideProgress extends Lambda implements Function0 {
                                    HideProgress() {
                                        super(0);
                                    }

                                    @Override
                                    public Object invoke() {
                                        run();
                                        return Unit.INSTANCE;
                                    }

                                    public final void run() {
                                        PlayGameRecordFragment.this.getQmuiProgressBar().setVisibility(View.GONE);
                                    }
                                }
                                // The bar is hidden one second later, while submitAnswer runs at
                                // once with the uploaded URL.
                                FragmentUiKt.delayRun$default(PlayGameRecordFragment.this, 1000L, (Function0) new HideProgress(), null, 4, null);
                                PlayGameRecordFragment.this.submitAnswer(it.getSecond());
                            }
                        } else if (TextUtils.isEmpty(it.getSecond())) {
                            FragmentUiKt.showToast(PlayGameRecordFragment.this, "很抱歉，录音上传失败！请重试");
                        } else {
                            FragmentUiKt.showToast(PlayGameRecordFragment.this, it.getSecond());
                        }
                    }
                }
                BaseFragment.handleResult$default(PlayGameRecordFragment.this, archData, null, (Function1) new OnUploadProgress(), 2, null);
            }

            @Override
            public void onChanged(Object o) {
                onChanged((ArchData) o);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view cache once the view is gone.
        clearViewCache();
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds a fragment whose arguments Bundle holds the page as a Gson string under the key
         * playGamePage.
         */
        public final PlayGameRecordFragment newInstance(PlayGamePage playGamePage) {
            Intrinsics.checkParameterIsNotNull(playGamePage, "playGamePage");
            Bundle bundle = new Bundle();
            bundle.putString("playGamePage", playGamePage.this2GsonStr());
            PlayGameRecordFragment fragment = new PlayGameRecordFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
